/*
 * Routes log messages through one process-wide static switch, so every call does nothing until
 * enableLogger(true) is called. When a Printer is installed with setLogPrinter, the e, i, v and w
 * levels send one combined "tag: description" line to it instead of android.util.Log. d ignores
 * the Printer and always uses Log.d when enabled.
 */
package com.zentevia.asiaplayplayerkit.log;

import android.util.Log;

public class PlayerLogger {
  /**
   * Static booleans start false, so logging is off until enableLogger(true) is called.
   */
  private static boolean loggingEnabled;

  /**
   * Unlike the other levels, this never checks logPrinter and writes straight to Log.d.
   */
  public static void d(String tag, String description) {
    if (loggingEnabled) {
      Log.d(tag, description);
    }
  }

  /**
   * Builds one line for a Printer: tag "Player" with description "start" and no throwable gives
   * "Player: start". A throwable adds a newline and its toString(), which is the class name and
   * message, not the stack trace.
   */
  public static String combindTagAndDescription(String tag, String description, Throwable throwable) {
    final StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(tag).append(": ").append(description);
    if (throwable != null) {
      stringBuilder.append("\n").append(throwable.toString());
    }
    return stringBuilder.toString();
  }

  public static void e(String tag, String description) {
    if (loggingEnabled) {
      if (logPrinter != null) {
        logPrinter.println(combindTagAndDescription(tag, description, null));
      } else {
        Log.e(tag, description);
      }

    }
  }

  public static void i(String tag, String description) {
    if (loggingEnabled) {
      if (logPrinter != null) {
        logPrinter.println(combindTagAndDescription(tag, description, null));
      } else {
        Log.i(tag, description);
      }
    }
  }

  public static void v(String tag, String description) {
    if (loggingEnabled) {
      if (logPrinter != null) {
        logPrinter.println(combindTagAndDescription(tag, description, null));
      } else {
        Log.v(tag, description);
      }
    }
  }

  public static void w(String tag, String description) {
    if (loggingEnabled) {
      if (logPrinter != null) {
        logPrinter.println(combindTagAndDescription(tag, description, null));
      } else {
        Log.w(tag, description);
      }
    }
  }

  /**
   * With a Printer set, only throwable.toString() is kept. Without one, Log.e receives the
   * throwable itself and can print its stack trace.
   */
  public static void e(String tag, String description, Throwable throwable) {
    if (loggingEnabled) {
      if (logPrinter != null) {
        logPrinter.println(combindTagAndDescription(tag, description, throwable));
      } else {
        Log.e(tag, description, throwable);
      }
    }
  }

  public static void enableLogger(boolean enable) {
    loggingEnabled = enable;
  }

  public static boolean isLoggingEnabled() {
    return loggingEnabled;
  }

  /**
   * Public and static, so it can also be assigned directly. Setting it back to null returns e, i,
   * v and w to android.util.Log.
   */
  public static Printer logPrinter;

  public static void setLogPrinter(Printer printer) {
    logPrinter = printer;
  }

  public interface Printer {
    void println(String log);
  }
}
