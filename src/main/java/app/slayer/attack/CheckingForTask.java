/*
 * Each run copies a client varbit into the plugin's points. When the plugin holds no task and no
 * skip is ready, it then uses an equipped necklace whose name matches a stored string, or else an
 * inventory item found by id. Action and name strings come from a static table decrypted from
 * Base64 once at class load. Every index and number comes from a static int array, which the
 * static initializer fills first.
 */
package app.slayer.attack;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.slayer.SquireSkipperPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Item;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TaskDesc(name = "Checking for Task", priority = Integer.MAX_VALUE, blocking = true)
public class CheckingForTask extends Task
{
	private final SquireSkipperPlugin plugin;
	private static String[] strings;
	private static int[] ints;
	private static final Logger log = LoggerFactory.getLogger(CheckingForTask.class);

	@Override
	public boolean run()
	{
		AttackTarget task = plugin.getTask();

		// Points are refreshed on every call, before any early return.
		plugin.setPoints(Static.getClient().getVarbitValue(ints[0]));
		if (isNull(task) && !plugin.getSkipReady())
		{
			// Names are lowercased before the substring test.
			Item reaperNecklace = Equipment.getFirst(x -> x.getName().toLowerCase().contains(strings[ints[4]]));
			if (isNotNull(reaperNecklace))
			{
				reaperNecklace.interact(strings[ints[1]]);
				// ints[2] is 1, so this returns true, and the inventory is not searched in the
				// same call.
				return ints[2] != 0;
			}
			// ints[2] is 1 and ints[1] is 0, so this is a one-slot id array holding ints[3].
			int[] itemIds = new int[ints[2]];
			itemIds[ints[1]] = ints[3];
			Item reaperCypher = Inventory.getFirst(itemIds);
			if (isNotNull(reaperCypher))
			{
				reaperCypher.interact(strings[ints[2]]);
				return ints[2] != 0;
			}
			else
			{
				return ints[1] != 0;
			}
		}
		// ints[1] is 0, so the result is false whenever a task is held or a skip is ready.
		return ints[1] != 0;
	}

	private static boolean isNull(Object object)
	{
		return null == object;
	}

	private static boolean isNotNull(Object object)
	{
		return object != null;
	}

	private static void initStringTable()
	{
		// Three slots: 0 is the necklace action, 1 the inventory action and 2 the name filter.
		strings = new String[ints[5]];
		strings[ints[1]] = decryptDes(
			"",
			""
		);
		strings[ints[2]] = decryptWithDigestKey(
			"",
			""
		);
		strings[ints[4]] = decryptDes(
			"",
			""
		);
	}

	@Inject
	public CheckingForTask(final SquireSkipperPlugin plugin)
	{
		this.plugin = plugin;
	}

	/**
	 * The key is the digest of string2 cut to ints[6] = 8 bytes, the DES key length, and ints[4] =
	 * 2 is Cipher.DECRYPT_MODE; any exception is printed and gives null.
	 */
	private static String decryptDes(String string1, String string2)
	{
		try
		{
			SecretKeySpec secretKeySpec = new SecretKeySpec(
				Arrays.copyOf(
					MessageDigest.getInstance(
						""
					).digest(
						string2.getBytes(
							StandardCharsets.UTF_8
						)
					),
					ints[6]
				),
				"DES"
			);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(
				ints[4],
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

	private static String decryptWithDigestKey(String string1, String string2)
	{
		try
		{
			// Unlike decryptDes, the whole digest is the key, with no truncation.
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
				ints[4],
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
		ints = new int[7];
		ints[0] = -(~0x38a & 0x338b) & (~0x1a & 0x3fff);
		ints[1] = (0x1b ^ 0x37) & ~(0x1e ^ 0x32);
		ints[2] = " ".length();
		ints[3] = -(~0x3032 & 0x7f77) & (~0x2080 & 0x7fff);
		ints[4] = "  ".length();
		ints[5] = "   ".length();
		ints[6] = 0x68 ^ 0x11 ^ (0xc ^ 0x7d);
	}

	// Constants must be set up before the strings, which index through them
	static
	{
		initIntConstants();
		initStringTable();
	}
}
