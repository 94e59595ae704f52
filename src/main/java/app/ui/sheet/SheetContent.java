/*
 * Draws one of three kinds of content, chosen by kind, from a content object and an enabled flag.
 * Kind 0 casts content to a bottom-sheet fragment and builds an expandable section whose handlers
 * and enabled state share the flag. Kind 1 shows a multi-line item titled from a string resource,
 * passing content as a Function0. Any other kind passes the dark color scheme when the flag is
 * true, or the light one when false, to S_2.g with content as a Function2.
 */
package app.ui.sheet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import S.S_2;
import S.h2_2;
import V.o;
import d0.h_2;

import app.booklist.compose.ComponentsKt;
import app.bookdetails.sections.ToggleClickHandler;
import app.bottomsheet.DefaultDecoration;
import app.theme.ThemeDefaults;
import app.theme.ThemeTypography;
import app.ui.ComposeUtils;
import app.ui.compose.SwitchLambda;
import app.util.AppUtils2;

import com.jalvolin.common.dialog.BaseBottomSheetDialogFragment;

public final class SheetContent implements Function2 {
  public final int kind;
  public final boolean enabled;
  public final Object content;

  @Override
  public final Object invoke(Object p1, Object p2) {
    Unit unit = Unit.INSTANCE;
    Object content = this.content;

    switch (this.kind) {
      case 0:
        o composer = (o) p1;
        // When p2 masked with 0xb equals 2 and D() is true, only R() is called and nothing is
        // drawn. For example, p2 = 2 gives 2 and may skip, while p2 = 3 gives 3 and always draws.
        if ((((Number) p2).intValue() & 0xb) == 2 && composer.D()) {
          composer.R();
        } else {
          BaseBottomSheetDialogFragment fragment = (BaseBottomSheetDialogFragment) content;
          // The same fragment and flag feed SheetAction, ToggleClickHandler and SwitchLambda.
          AppUtils2.ExpandableContent(new SheetAction(fragment, 2), null, 0.0F, new ToggleClickHandler(this.enabled, 4, fragment), this.enabled, h_2.b(composer, -227456036, new SwitchLambda(fragment, 2)), composer, 196608, 6);
        }
        return unit;
      case 1:


        o composer2 = (o) p1;
        if ((((Number) p2).intValue() & 0xb) == 2 && composer2.D()) {
          composer2.R();
        } else {

          // content must be a Function0 here, or the cast throws; the title text comes from string
          // resource 2131952259.
          ComponentsKt.MultiLineItem(null, ComposeUtils.getStringRes(2131952259, composer2), DefaultDecoration.INSTANCE, false, 0.0F, null, null, null, null, null, this.enabled, null, 0, (Function0) content, composer2, 0, 0, 7161);

        }
        return unit;
      default:
        o composer3 = (o) p1;
        if ((((Number) p2).intValue() & 0xb) == 2 && composer3.D()) {
          composer3.R();
        } else {

          h2_2 typography = ThemeTypography.typography;
          // Here content must be a Function2; the flag picks the color scheme only.
          S_2.g(this.enabled ? ThemeDefaults.darkColorScheme : ThemeDefaults.lightColorScheme, null, ThemeTypography.typography, (Function2) content, composer3, 384, 2);
        }
        return unit;
    }
  }

  /**
   * Argument order is flag, kind, content, unlike the field order.
   */
  public SheetContent(boolean p1, int p2, Object p3) {
    this.kind = p2;
    this.enabled = p1;
    this.content = p3;
  }
}
