/*
 * Lazily created singleton that answers WindowChecker.check by delegating to a checker chosen from
 * the device's API level and ROM vendor. The first check call picks the delegate, and later calls
 * reuse it. The result field keeps the last answer. Once unsupported is set, check returns the
 * stored result without consulting any delegate.
 */
package app.window;

import android.os.Build;
import android.view.Window;

import checker.DefaultWindowChecker;
import checker.PlatformWindowChecker;
import checker.PrimaryVendorChecker;
import checker.QuaternaryVendorChecker;
import checker.SecondaryVendorChecker;
import checker.TertiaryVendorChecker;

import display.WindowChecker;

import rom.RomInfo;

public class ImmersionHelper implements WindowChecker {
   private static final int sdkInt;
   private static ImmersionHelper instance;
   private boolean unsupported;
   private boolean result;
   private WindowChecker delegate;

   private ImmersionHelper() {
      this.delegate = null;
   }

   // Picks a checker by API level; API 26-28 use ROM-specific checkers.
   private void selectDelegate(Window window) {
      // Selection runs only while delegate is null, and the window argument plays no part in the
      // choice.
      if (this.delegate == null) {
         // For example, SDK_INT 25 selects DefaultWindowChecker, 27 enters the vendor branch, and
         // 29 selects PlatformWindowChecker.
         if (sdkInt < Build.VERSION_CODES.O) {
            this.delegate = new DefaultWindowChecker();
         } else if (sdkInt <= Build.VERSION_CODES.P) {
            RomInfo romInfo = RomInfo.getInstance();
            // The vendor tests run in a fixed order, so a ROM that matches several vendors gets
            // the first matching checker.
            if (romInfo.isPrimaryVendor()) {
               this.delegate = new PrimaryVendorChecker();
            } else if (romInfo.isSecondaryVendor()) {
               this.delegate = new SecondaryVendorChecker();
            } else if (romInfo.isTertiaryVendor()) {
               this.delegate = new TertiaryVendorChecker();
            } else if (romInfo.isQuaternaryVendor()) {
               this.delegate = new QuaternaryVendorChecker();
            } else {
               this.delegate = new DefaultWindowChecker();
            }
         } else {
            this.delegate = new PlatformWindowChecker();
         }
      }

   }

   public static ImmersionHelper getInstance() {
      if (instance == null) {
         synchronized(ImmersionHelper.class) {
            if (instance == null) {
               instance = new ImmersionHelper();
            }
         }
      }

      return instance;
   }

   @Override
   public boolean check(Window window) {
      // While unsupported is false, each call asks the delegate again and overwrites result.
      if (!this.unsupported) {
         this.selectDelegate(window);
         if (this.delegate == null) {
            this.unsupported = true;
            this.result = false;
         } else {
            this.result = this.delegate.check(window);
         }
      }

      return this.result;
   }

   static {
      // SDK_INT is read once at class load, so every selection uses the same API level.
      sdkInt = Build.VERSION.SDK_INT;
   }
}
