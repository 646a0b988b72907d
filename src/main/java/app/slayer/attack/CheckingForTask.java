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
	private static String[] callTable;
	private static int[] flagTable;
	private static final Logger log = LoggerFactory.getLogger(CheckingForTask.class);

	@Override
	public boolean run()
	{
		AttackTarget task = plugin.getTask();

		plugin.setPoints(Static.getClient().getVarbitValue(flagTable[0]));
		if (isNull(task) && !isNonZero(plugin.getSkipReady() ? 1 : 0))
		{
			Item reaperNecklace = Equipment.getFirst(x -> x.getName().toLowerCase().contains(callTable[flagTable[4]]));
			if (isNotNull(reaperNecklace))
			{
				reaperNecklace.interact(callTable[flagTable[1]]);
				return flagTable[2] != 0;
			}
			int[] itemIds = new int[flagTable[2]];
			itemIds[flagTable[1]] = flagTable[3];
			Item reaperCypher = Inventory.getFirst(itemIds);
			if (isNotNull(reaperCypher))
			{
				reaperCypher.interact(callTable[flagTable[2]]);
				return flagTable[2] != 0;
			}
			else
			{
				return flagTable[1] != 0;
			}
		}
		return flagTable[1] != 0;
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
		callTable = new String[flagTable[5]];
		callTable[flagTable[1]] = decryptDes(
			"",
			""
		);
		callTable[flagTable[2]] = decryptWithDigestKey(
			"",
			""
		);
		callTable[flagTable[4]] = decryptDes(
			"",
			""
		);
	}

	@Inject
	public CheckingForTask(final SquireSkipperPlugin plugin)
	{
		this.plugin = plugin;
	}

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
					flagTable[6]
				),
				"DES"
			);
			Cipher cipher = Cipher.getInstance("DES");
			cipher.init(
				flagTable[4],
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
				flagTable[4],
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

	private static boolean isNonZero(int number)
	{
		return number != 0;
	}

	private static void initIntConstants()
	{
		flagTable = new int[7];
		flagTable[0] = -(~0x38a & 0x338b) & (~0x1a & 0x3fff);
		flagTable[1] = (0x1b ^ 0x37) & ~(0x1e ^ 0x32);
		flagTable[2] = " ".length();
		flagTable[3] = -(~0x3032 & 0x7f77) & (~0x2080 & 0x7fff);
		flagTable[4] = "  ".length();
		flagTable[5] = "   ".length();
		flagTable[6] = 0x68 ^ 0x11 ^ (0xc ^ 0x7d);
	}

	// Constants must be set up before the strings, which index through them
	static
	{
		initIntConstants();
		initStringTable();
	}
}
