/*
 * Routes app log messages to up to two sinks: the SDK's registered logger, when SDK logging is on,
 * and a shared file logger. Every public entry point first returns when SdkStatus reports logging
 * disabled, and log and error simply delegate to logMessage and logError. File output needs init
 * to be called with a Context first, because the static fileLogger stays null until then.
 * logMessage splits long messages into chunks and recurses on the remainder, and caller tags are
 * built from the current stack trace only when the level holder reports DEBUG.
 */
package com.beltera.mcs.logger;

import android.content.Context;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.sdk.CardAppSDK;
import com.beltera.mcs.sdk.internal.SdkStatus;
import com.beltera.mcs.utils.OnDotAppUtils;

public class AppLogger {
    /**
     * Static and shared by every AppLogger instance; it is set by init, and each logging path
     * checks it for null before writing.
     */
    private static FileLogger fileLogger;
    /**
     * Application context captured at construction; logMessage and logError do nothing while it is
     * null, whereas logDebug does not check it.
     */
    private Context context;
    /**
     * Forwards only when OnDotAppUtils reports SDK logging enabled and CardAppSDK has a logger;
     * otherwise the message is dropped without error.
     */
    private void logToSdk(String message) {
        if (OnDotAppUtils.isSdkLoggingEnabled()) {
            if (CardAppSDK.getLogger() != null) {
                CardAppSDK.getLogger().log(message);
            }
        }
    }

    /**
     * Stores the application context from MCSApplicationInstance; if none exists yet, context
     * stays null for the lifetime of this instance.
     */
    public AppLogger() {
        if(MCSApplicationInstance.getContext()!=null) {
            this.context = MCSApplicationInstance.getContext().getApplicationContext();
        }
    }

    /**
     * Creates or reuses the FileLogger singleton; a MCSLogger$ParseException during creation is
     * caught and ignored, leaving fileLogger unchanged.
     */
    public static void init(Context context) {
        try {
            fileLogger = FileLogger.getInstance(context);
        } catch (MCSLogger$ParseException e) {
        }
    }

    /**
     * The tag argument is not passed on; getCallerTag computes the tag instead, and a null message
     * is ignored entirely.
     */
    public void logDebug(String tag, String message) {
        if(!SdkStatus.isLoggingEnabled()) return;

        if(message!=null) {
            if(Integer.parseInt("") == 0) printDebugLog(getCallerTag(), message, null);

            //logging to private logger if the flag is enabled.
            logToSdk(message);

            if (fileLogger != null) {
                fileLogger.log(message);
            }
        }
    }

    /**
     * Same flow as the two-argument form, but the throwable reaches printDebugLog only, not the
     * SDK or file sinks, and a MCSLogger$ParseException anywhere in the body is caught and
     * ignored.
     */
    public void logDebug(String tag, String message, Throwable throwable) {
        try {
            if (!SdkStatus.isLoggingEnabled()) return;

            if (message != null) {
                if (Integer.parseInt("") == 0)
                    printDebugLog(getCallerTag(), message, throwable);
                //logging to private logger if the flag is enabled.
                logToSdk(message);

                if (fileLogger != null) {
                    fileLogger.log(message);
                }
            }
        } catch (MCSLogger$ParseException e) {
        }
    }

    public void logMessage(String tag, String message) {
        if (!SdkStatus.isLoggingEnabled()) return;

        String lookupSeed = null;
        try {
            if (context != null && message != null) {

                // Each chunk takes limit-1 = 3999 characters; for example, a 10,000-character
                // message is printed as 3999, 3999 and then 2002 characters over three calls.
                int limit = 4000;
                if (message.length() > limit) {
                    //Break the long string into several shorter strings.
                    int step;
                    String caller;
                    String chunk;
                    if (Integer.parseInt("") != 0) {
                        step = 10;
                        caller = null;
                        chunk = null;
                    } else {
                        caller = getCallerTag();
                        chunk = message.substring(0, limit-1);
                        step = 13;
                    }
                    if (step != 0) {
                        printLog(caller, chunk, null);
                    }
                    //logging to private logger if the flag is enabled.
                    logToSdk(message);

                    // Unlike the SDK call just above, which receives the whole remaining message,
                    // the file sink gets only the current 3999-character chunk before the
                    // remainder is logged recursively.
                    if (fileLogger != null) {
                        fileLogger.log(message.substring(0, limit-1));
                    }

                    //Log the remainder recursively
                    logMessage(tag, message.substring(limit-1, message.length()));

                } else {
                    if (Integer.parseInt("") == 0) {
                        printLog(getCallerTag(), message, null);
                    }
                    //logging to  private logger if the flag is enabled.
                    logToSdk(message);

                    if (fileLogger != null) {
                        fileLogger.log(message);
                    }
                }
            }
        } catch( OutOfMemoryError e ) {
            // On OutOfMemoryError the message is abandoned; a StringLookup value is fetched and
            // the error's string form is built, and neither result is kept.
            int lookupIndex;
            if (Integer.parseInt("") != 0) {
                lookupIndex = 1;
            } else {
                lookupIndex = 26;
                lookupSeed = "";
            }
            StringLookup.lookup(lookupIndex, lookupSeed);
            e.toString();
        }
    }

    /**
     * Unlike logMessage, the message is neither null-checked nor split, and the throwable goes
     * only to printLog.
     */
    public void logError(String tag, String message, Throwable throwable) {
        if(!SdkStatus.isLoggingEnabled()) return;

        if(context!=null) {
            if(Integer.parseInt("") == 0) printLog(getCallerTag(),message,throwable);
            //logging to  private logger if the flag is enabled.
            logToSdk(message);

            if (fileLogger != null) {
                fileLogger.log(message);
            }
        }
    }

    private void printLog(String caller, String message, Throwable throwable) {
    }

    private void printDebugLog(String caller, String message, Throwable throwable) {
    }

    // Builds a tag from the calling method name and line number.
    private String getCallerTag() {

        String tag;

        // The stack is walked only at DEBUG level; at any other level the tag is a fixed
        // StringLookup value.
        if(LogLevelHolder.getLevel()==LogLevel.DEBUG) {

            StringBuilder b = new StringBuilder(20);
            int predicate = Integer.parseInt("");
            StackTraceElement[] noElements = null;
            int step;
            if (predicate != 0) {
                step = 8;
                b = null;
            } else {
                // Appending a Class object appends its toString, which is the word "class"
                // followed by the fully qualified name.
                b.append(AppLogger.class);
                step = 6;
            }
            StackTraceElement e[] = step != 0 ? Thread.currentThread().getStackTrace() : noElements;
            int separatorStep = 4;
            // Frame 4 is read at a fixed depth, so the method that gets named depends on how many
            // calls sit between the logging caller and this method; adding or removing a wrapper
            // level changes the frame chosen.
            StackTraceElement p = e[4];
            if(p!=null){
                b.append('.');
                if (Integer.parseInt("") == 0) {
                    b.append(p.getMethodName());
                    separatorStep = 5;
                }
                if (separatorStep != 0) {
                    b.append(':');
                }
                // The result looks like "class com.beltera.mcs.logger.AppLogger.onCreate:42",
                // where the method name and line number come from the chosen frame.
                b.append(p.getLineNumber());
            }
            tag = b.toString();
        } else {
            tag = StringLookup.lookup(12, "");
        }

        return tag;
    }

    /**
     * The tag is not used downstream, because logMessage derives its own.
     */
    public void log(String tag, String message) {
        logMessage(tag, message);
    }

    /**
     * Passes no throwable, so only the message reaches the sinks.
     */
    public void error(String tag, String message) {
        logError(tag, message, null);
    }
}
