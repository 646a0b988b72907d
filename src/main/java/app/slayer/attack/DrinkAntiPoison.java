/*
 * When the player is poisoned, finds the first inventory item whose lowercased name contains one
 * stored string and that offers a second stored action, then interacts with it using a third
 * string. The method returns false when it does nothing and true after drinking. Its strings are
 * built once at class load, either by XOR decoding or by decryption. Every index comes from an int
 * array that must be filled before them.
 */
package app.slayer.attack;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Item;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Drinking Anti Poison")
public class DrinkAntiPoison extends Task
{
	private static String[] strings;
	private static int[] ints;

	@Override
	public boolean run()
	{
		if (!Combat.isPoisoned())
		{
			// ints[0] works out to 0, so this returns false.
			return ints[0] != 0;
		}

		Predicate<Item> isAntipoison = item -> item.getName().toLowerCase().contains(strings[ints[2]])
			&& item.hasAction(strings[ints[3]]);
		// The same predicate is tested here and again in getFirst below, so the item found always
		// passes both the name and action checks.
		if (!Inventory.contains(isAntipoison))
		{
			return ints[0] != 0;
		}
		Item antipoison = Inventory.getFirst(isAntipoison);
		antipoison.interact(strings[ints[0]]);
		// ints[1] is 1, so true is returned only after an interaction.
		return ints[1] != 0;
	}

	private static boolean lessThan(int number1, int number2)
	{
		return number1 < number2;
	}

	/**
	 * Base64-decodes the text, then XORs each char with the key char at the same position modulo
	 * the key length. For example, with a 3-char key, char 4 uses key char 1. n and n3 both start
	 * at ints[0] = 0 and advance together.
	 */
	private static String xorDecode(String string, String string2)
	{
		string = new String(
			Base64.getDecoder().decode(
				string.getBytes(
					StandardCharsets.UTF_8
				)
			),
			StandardCharsets.UTF_8
		);
		StringBuilder stringBuilder = new StringBuilder();
		char[] cArray = string2.toCharArray();
		int n = ints[0];
		char[] cArray2 = string.toCharArray();
		int n2 = cArray2.length;
		int n3 = ints[0];
		while (lessThan(
			n3,
			n2
		))
		{
			char c = cArray2[n3];
			stringBuilder.append((char) (c
				^ cArray[n % cArray.length]));
			++n;
			++n3;
		}
		return String.valueOf(stringBuilder);
	}

	private static String decryptDes(String string1, String string2)
	{
		try
		{
			// The digest of string2 is cut to ints[5] = 8 bytes for DES, and ints[2] = 2 is
			// Cipher.DECRYPT_MODE.
			SecretKeySpec secretKeySpec = new SecretKeySpec(
				Arrays.copyOf(
					MessageDigest.getInstance(
						""
					).digest(
						string2.getBytes(
							StandardCharsets.UTF_8
						)
					),
					ints[5]
				),
				"DES"
			);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(
				ints[2],
				secretKeySpec
			);
			return new String(
				cipher.doFinal(
					Base64.getDecoder().decode(
						string1.getBytes(
							StandardCharsets.UTF_8
						)
					)
				),
				StandardCharsets.UTF_8
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static String decryptCipher(String string1, String string2)
	{
		try
		{
			// The full digest is the key, and the cipher name comes from a fixed argument, not
			// DES.
			SecretKeySpec secretKeySpec = new SecretKeySpec(
				MessageDigest.getInstance(
					""
				).digest(
					string2.getBytes(
						StandardCharsets.UTF_8
					)
				),
				""
			);
			Cipher cipher = Cipher.getInstance(
				""
			);
			cipher.init(
				ints[2],
				secretKeySpec
			);
			return new String(
				cipher.doFinal(
					Base64.getDecoder().decode(
						string1.getBytes(
							StandardCharsets.UTF_8
						)
					)
				),
				StandardCharsets.UTF_8
			);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	private static void initIntConstants()
	{
		ints = new int[6];
		ints[0] = (0x14 ^ 0x4b ^ (0x49 ^ 0x21)) & (0x57 ^ 0x65 ^ (0x15 ^ 0x10) ^ -" ".length());
		ints[1] = " ".length();
		ints[2] = "  ".length();
		ints[3] = "   ".length();
		ints[4] = 0xf1 ^ 0x98 ^ (0x25 ^ 0x48);
		ints[5] = 0x5b ^ 0x53;
	}

	private static void initStringTable()
	{
		// ints[4] is 4, and slots 0 to 3 are filled by index through ints.
		strings = new String[ints[4]];
		strings[ints[0]] = xorDecode(
			"",
			""
		);
		strings[ints[1]] = xorDecode(
			"",
			""
		);
		strings[ints[2]] = decryptCipher(
			"",
			""
		);
		strings[ints[3]] = decryptDes(
			"",
			""
		);
	}

	static
	{
		// The ints must come first, because initStringTable and every decoder index through them.
		initIntConstants();
		initStringTable();
	}
}
