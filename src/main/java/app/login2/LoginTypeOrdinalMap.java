/*
 * Builds a table at class load, indexed by LoginType ordinal, that gives Password case 1,
 * MagicLink 2 and Google 3. A second array, sized to the number of AudioBookPreparer constants,
 * gets cases 1 to 7 at fixed positions 1, 2, 3, 0, 4, 5, 6.
 */
package app.login2;

import com.jalvolin.domainmodels.LoginType;

// Switch tables mapping login types and login errors to case indices.
public abstract class LoginTypeOrdinalMap {
  public static final int[] $SwitchMap$com$jalvolin$domainmodels$LoginType;

  static {
    // Each store sits in its own try so a constant missing at run time leaves only its entry at 0
    // instead of failing class initialization.
    int[] map = new int[LoginType.values().length];
    try {
      map[LoginType.Password.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[LoginType.MagicLink.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[LoginType.Google.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$jalvolin$domainmodels$LoginType = map;
    int[] errorMap = new int[AudioBookPreparer.values().length];
    try {
      errorMap[1] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      errorMap[2] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      errorMap[3] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      errorMap[0] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      errorMap[4] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      errorMap[5] = 6;
    } catch (NoSuchFieldError e) {}
    try {
      errorMap[6] = 7;
    } catch (NoSuchFieldError e) {}
  }
}
