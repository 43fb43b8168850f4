/*
 * Holds 18 public int constants, one per name, numbered 0 to 17 in alphabetical order of the
 * names, with _all at 0 and viewModel at 17; no two names share a value.
 */
package mobi.obreto.gsp;

public class BR {
  public static final int _all = 0;

  public static final int description = 1;

  public static final int enabled = 2;

  public static final int group = 3;

  public static final int groupName = 4;

  public static final int groupNickName = 5;

  public static final int icon = 6;

  public static final int lifecycle = 7;

  public static final int name = 8;

  public static final int nick = 9;

  public static final int notifyStatus = 10;

  public static final int select = 11;

  public static final int sex = 12;

  public static final int sortKey = 13;

  public static final int status = 14;

  public static final int tag = 15;

  public static final int uid = 16;

  public static final int viewModel = 17;
}
