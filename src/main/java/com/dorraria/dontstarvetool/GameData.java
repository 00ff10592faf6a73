/*
 * Keeps, per tuned group, the Lua assignment prefixes to find (Name), the factors the screens
 * scale a field by (Count) and slots for the numbers found (Yuan), and reads or rewrites the
 * number after each prefix in a tuning file. read and write load a whole file through text and
 * match each prefix literally through value. A group's arrays pair by index, and all of them are
 * mutable statics that the screens share.
 */
package com.dorraria.dontstarvetool;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GameData
{
  public static String obbpath;
  public static int[] HpCount = { 150, 100, 400, 300, 200, 150, 200, 175 };
  public static String[] HpYuan = new String[HpCount.length];
  /**
   * Prefixes match character for character, so the leading tab and the spaces around = must be
   * exactly as in the file; a prefix absent from the text changes nothing.
   */
  public static String[] HpName = { "\tlocal wilson_health = ", "WX78_MIN_HEALTH = ", "WX78_MAX_HEALTH = ", "WOLFGANG_HEALTH_MIGHTY = ", "WOLFGANG_HEALTH_NORMAL = ", "WOLFGANG_HEALTH_WIMPY = ", "WATHGRITHR_HEALTH = ", "WEBBER_HEALTH = " };
  public static int[] RunCount = { 4, 6 };
  public static String[] RunYuan = new String[RunCount.length];
  public static String[] RunName = { "WILSON_WALK_SPEED = ", "WILSON_RUN_SPEED = " };
  public static int[] HungerCount = { 120, 120 };
  public static String[] HungerYuan = new String[HungerCount.length];
  public static String[] HungerName = { "FREEZING_KILL_TIME = ", "STARVE_KILL_TIME = " };
  public static int[] AttackCount = { 10 };
  public static String[] AttackYuan = new String[AttackCount.length];
  public static String[] AttackName = { "UNARMED_DAMAGE = " };
  /**
   * A count of 0 makes the screens take the field's number unchanged: field 5 writes
   * SANITY_DAY_GAIN = 5, while AttackCount's 10 turns field 5 into UNARMED_DAMAGE = 50.
   */
  public static int[] BrainCount = { 0 };
  public static String[] BrainYuan = new String[BrainCount.length];
  public static String[] BrainName = { "SANITY_DAY_GAIN = " };
  public static int[] lampCount = { 3, 3 };
  public static String[] lampYuan = new String[lampCount.length];
  /**
   * The prefix takes in the expression up to the multiplier, so a line MED_LARGE_FUEL = seg_time *
   * 3 yields only the 3.
   */
  public static String[] lampName = { "MED_LARGE_FUEL = seg_time * ", "LANTERN_LIGHTTIME = (night_time+dusk_time)*" };
  public static int[] diejiaCount = { 10, 20, 40 };
  public static String[] diejiaYuan = new String[diejiaCount.length];
  public static String[] diejiaName = { "STACK_SIZE_LARGEITEM = ", "STACK_SIZE_MEDITEM = ", "STACK_SIZE_SMALLITEM = " };
  public static int[] wallCount = { 100, 200, 400 };
  public static String[] wallYuan = new String[wallCount.length];
  public static String[] wallName = { "HAYWALL_HEALTH = ", "WOODWALL_HEALTH = ", "STONEWALL_HEALTH = " };
  public static int[] foodCount = { 1, 3, 8, 20, 30, 40, 60, 100 };
  public static String[] foodYuan = new String[foodCount.length];
  public static String[] foodName = { "HEALING_TINY = ", "HEALING_SMALL = ", "HEALING_MEDSMALL = ", "HEALING_MED = ", "HEALING_MEDLARGE = ", "HEALING_LARGE = ", "HEALING_HUGE = ", "HEALING_SUPERHUGE = " };
  public static int[] defCount = { 2, 3, 7, 3, 5, 5, 5 };
  public static String[] defYuan = new String[defCount.length];
  public static String[] defName = { "ARMORGRASS = wilson_health*", "ARMORWOOD = wilson_health*", "ARMORMARBLE = wilson_health*", "ARMOR_FOOTBALLHAT = wilson_health*", "ARMOR_SLURTLEHAT = wilson_health*", "ARMOR_BEEHAT = wilson_health*", "ARMOR_SANITY = wilson_health * " };
  public static String[] shutdownYuan = { "0.8", "0.7" };
  public static String[] shutdownName = { "PIGGYBACK_SPEED_MULT = ", "ARMORMARBLE_SLOW = " };
  public static String[] upshutdownYuan = { "1.25" };
  public static String[] upshutdownName = { "CANE_SPEED_MULT = " };
  public static String[] delhpYuan = { "6", "8", "95", "8", "0.9", "8", "95" };
  /**
   * Most prefixes end in the decimal point, so the number read and written is the fraction's
   * digits, for example 6 for .6; ARMOR_SLURTLEHAT_ABSORPTION lacks the dot, so its 0.9 is the
   * whole number.
   */
  public static String[] delhpName = { "ARMORGRASS_ABSORPTION = .", "ARMORWOOD_ABSORPTION = .", "ARMORMARBLE_ABSORPTION = .", "ARMOR_FOOTBALLHAT_ABSORPTION = .", "ARMOR_SLURTLEHAT_ABSORPTION = ", "ARMOR_BEEHAT_ABSORPTION = .", "ARMOR_SANITY_ABSORPTION = ." };
  public static String[] equipmentYuan = { "100", "75", "25", "25", "33", "10", "150", "100", "9", "8", "10", "100", "20", "20", "5", "100", "75", "20", "2.6", "2.6", "10", "10", "10", "6", "20", "5", "2", "3", "3", "5", "10", "10", "15", "10", "25", "8", "8" };
  public static String[] equipmentName = { "AXE_USES = ", "HAMMER_USES = ", "SHOVEL_USES = ", "PITCHFORK_USES = ", "PICKAXE_USES = ", "BUGNET_USES = ", "SPEAR_USES = ", "SPIKE_USES = ", "FISHINGROD_USES = ", "TRAP_USES = ", "BOOMERANG_USES = ", "NIGHTSWORD_USES = ", "ICESTAFF_USES = ", "FIRESTAFF_USES = ", "TELESTAFF_USES = ", "HAMBAT_USES = ", "BATBAT_USES = ", "REDAMULET_USES = ", "BLUEAMULET_FUEL = total_day_time * ", "PURPLEAMULET_FUEL = total_day_time * ", "PANFLUTE_USES = ", "HORN_USES = ", "TRAP_TEETH_USES = ", "TENT_USES = ", "UMBRELLA_USES = ", "SEWINGKIT_USES = ", "TORCH_FUEL = night_time*", "MINERHAT_LIGHTTIME = (night_time+dusk_time)*", "LANTERN_LIGHTTIME = (night_time+dusk_time)*", "EARMUFF_PERISHTIME = total_day_time*", "WINTERHAT_PERISHTIME = total_day_time*", "BEEFALOHAT_PERISHTIME = total_day_time*", "TRUNKVEST_PERISHTIME = total_day_time*", "SWEATERVEST_PERISHTIME = total_day_time*", "WALRUSHAT_PERISHTIME = total_day_time*", "FEATHERHAT_PERISHTIME = total_day_time*", "TOPHAT_PERISHTIME = total_day_time*" };

  /**
   * Puts into each slot values[g][i] the number that follows names[g][i] in the files, each file
   * read once. Where several files hold a name the last one wins; a name that none holds keeps its
   * slot.
   */
  public static String[][] read(String[][] names, String[][] values, File... files) throws IOException
  {
    // Files go in argument order and overwrite earlier matches, so with file2, file1 as the
    // screens pass them, tuning.lua's number wins.
    for (File file : files) {
      String text = text(file);
      // Both loops follow the shape of values, so names[g] needs at least values[g].length
      // entries; a one-slot row reads only that group's first prefix.
      for (int g = 0; g < values.length; g++) {
        for (int i = 0; i < values[g].length; i++) {
          Matcher matcher = value(names[g][i]).matcher(text);
          if (matcher.find()) {
            values[g][i] = matcher.group(1);
          }
        }
      }
    }
    // The given array comes back, filled in place.
    return values;
  }

  /**
   * Writes the file's edited copy beside it, its name ending in 1 (tuning.lua1): the number after
   * each name of names[g] becomes values[g], every other byte stays as it was.
   */
  public static void write(File file, String[][] names, String[][] values) throws IOException
  {
    String text = text(file);
    for (int g = 0; g < names.length; g++) {
      for (int i = 0; i < names[g].length; i++) {
        // replaceAll rewrites every occurrence, and quoteReplacement keeps any $ or backslash
        // literal; each pass works on the text left by the last, so a later group's value wins for
        // a shared prefix. Example: WILSON_RUN_SPEED = 6 with value 12 becomes WILSON_RUN_SPEED =
        // 12.
        text = value(names[g][i]).matcher(text).replaceAll(Matcher.quoteReplacement(names[g][i] + values[g][i]));
      }
    }
    // Appending 1 to the full path names the copy, such as tuning.lua1, so the source file stays
    // as it was for later reads; FileOutputStream truncates an existing copy.
    OutputStream os = new FileOutputStream(file.getPath() + "1");
    os.write(text.getBytes("ISO-8859-1"));
    os.close();
  }

  /** The name's exact text, then the number after it. */
  private static Pattern value(String name)
  {
    // Pattern.quote keeps *, ( and . in a prefix literal; the group then takes the longest run of
    // digits, dots and minus signs, such as -1.5 from = -1.5,.
    return Pattern.compile(Pattern.quote(name) + "([-0-9.]*)");
  }

  /** ISO-8859-1 keeps every byte, so what is not a name or a number is written back unchanged. */
  private static String text(File file) throws IOException
  {
    // readFully fills exactly file.length() bytes and throws EOFException if the stream ends
    // first.
    byte[] data = new byte[(int) file.length()];
    InputStream is = new FileInputStream(file);
    new DataInputStream(is).readFully(data);
    is.close();
    return new String(data, "ISO-8859-1");
  }
}
