/*
 * When the sipStam config is on, drinks the first inventory item whose name contains a stored
 * string, unless run energy is above ints[1] while a stamina boost is active. Both strings are
 * built once at class load. Every index and number is read from an int array, which the static
 * initializer fills first.
 */
package app.slayer.attack;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Drinking Stamina")
public class DrinkStamina extends Task
{
	private final SquireSkipperConfig config;
	private static String[] strings;
	private static int[] ints;

	@Override
	public boolean run()
	{
		if (!config.sipStam())
		{
			// ints[0] is 0, so each skip path returns false.
			return ints[0] != 0;
		}

		// ints[1] is 15, so it drinks whenever energy is 15 or less or no boost is active. At 40
		// energy with no boost it drinks, and at 40 with a boost it skips.
		if (greaterThan(Movement.getRunEnergy(), ints[1]) && Movement.isStaminaBoosted())
		{
			return ints[0] != 0;
		}

		// Unlike the other tasks, this name test is case-sensitive.
		Item staminaPotion = Inventory.getFirst(item -> item.getName().contains(strings[ints[2]]));

		if (isNull(staminaPotion))
		{
			return ints[0] != 0;
		}

		staminaPotion.interact(strings[ints[0]]);
		// ints[2] is 1, so true means a potion was used.
		return ints[2] != 0;
	}

	private static boolean isNull(Object object)
	{
		return null == object;
	}

	/**
	 * Base64-decodes the text, then XORs each char with the key, cycling through it; n and n3
	 * start at 0 and rise in step.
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

	private static boolean lessThan(int number1, int number2)
	{
		return number1 < number2;
	}

	private static void initStringTable()
	{
		// ints[3] gives a two-slot table: slot 0 is the action and slot 1 the name filter.
		strings = new String[ints[3]];
		strings[ints[0]] = xorDecode(
			"",
			""
		);
		strings[ints[2]] = decryptDes(
			"",
			""
		);
	}

	@Inject
	public DrinkStamina(final SquireSkipperConfig config)
	{
		this.config = config;
	}

	private static boolean greaterThan(int number1, int number2)
	{
		return number1 > number2;
	}

	private static void initIntConstants()
	{
		ints = new int[5];
		ints[0] = (0xe8 ^ 0xb0) & ~(0x52 ^ 0xa);
		ints[1] = 0x33 ^ 0x3c;
		ints[2] = " ".length();
		ints[3] = "  ".length();
		ints[4] = 0xbf ^ 0x90 ^ (0x43 ^ 0x64);
	}

	private static String decryptDes(String string1, String string2)
	{
		try
		{
			// The digest is cut to ints[4] = 8 bytes, the DES key length, and ints[3] = 2 is
			// Cipher.DECRYPT_MODE; failures print and return null.
			SecretKeySpec secretKeySpec = new SecretKeySpec(
				Arrays.copyOf(
					MessageDigest.getInstance(
						""
					).digest(
						string2.getBytes(
							StandardCharsets.UTF_8
						)
					),
					ints[4]
				),
				"DES"
			);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(
				ints[3],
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

	static
	{
		// initStringTable reads ints, so this order must stay.
		initIntConstants();
		initStringTable();
	}
}
