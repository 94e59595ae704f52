/*
 * Builds a LoginType ordinal table at class load, in an order different from LoginTypeOrdinalMap:
 * MagicLink 1, Password 2, Google 3. Any other type, or one missing at run time, stays 0.
 */
package app.login2;

import com.jalvolin.domainmodels.LoginType;

// Switch table mapping login types to case indices.
public abstract class LoginTypeOrdinalSwitch {
  public static final int[] $SwitchMap$com$jalvolin$domainmodels$LoginType;

  static {
    int[] map = new int[LoginType.values().length];
    try {
      map[LoginType.MagicLink.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[LoginType.Password.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      map[LoginType.Google.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    $SwitchMap$com$jalvolin$domainmodels$LoginType = map;
  }
}
