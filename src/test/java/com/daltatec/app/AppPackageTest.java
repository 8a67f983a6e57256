/*
 * Robolectric tests that check the app's generated resource class, its manifest and its splash
 * theme. Each test reads through the runner's application context, so all three tests rely on the
 * same resources being built.
 */
package com.daltatec.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPackageTest {
  private final Context app = RuntimeEnvironment.getApplication();

  @Test
  public void everyIdInRNamesItsOwnResource() throws Exception {
    Resources res = app.getResources();
    int count = 0;
    // R's nested classes are named after resource types, so each class name should match the type
    // name of every id it holds.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        // The fields are static, so they are read with no instance.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Dots in resource entry names become underscores in R field names, so the same swap is
        // applied before comparing.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
        count++;
      }
    }
    // This pins the total field count, so adding or removing any resource breaks the test.
    assertEquals(51, count);
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    try (InputStream font = res.openRawResource(
        R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)) {
      // The first read returns -1, so the test expects this font file to be empty.
      assertEquals(-1, font.read());
    }
  }

  @Test
  public void appLoadsWithLabelIconAndThemeFromManifest() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("App", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeKeepsAppThemeColoursAndSetsItsBackground() {
    Resources.Theme theme = app.getResources().newTheme();
    // Passing true lets the splash style override attributes already set in the fresh theme.
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray a = theme.obtainStyledAttributes(
        new int[] {android.R.attr.windowBackground, android.R.attr.colorPrimary});
    // The default of 0 makes the check fail if the attribute is unset, unless the expected colour
    // is also 0.
    assertEquals(app.getColor(R.color.splashscreen_background), a.getColor(0, 0));
    assertEquals(app.getColor(R.color.colorPrimary), a.getColor(1, 0));
  }
}
