/*
 * Holds a lazily created singleton that owns the log file location, resolved under the app's files
 * directory from a file name supplied by StringLookup. getInstance builds the instance on its
 * first call with the Context it is given, and after that it returns the same object and ignores
 * later contexts. When constructing the primary File throws, createLogFile falls back to a path
 * built through OnDotAppUtils.getFile and tries to create that file. getLogFilePath exposes the
 * resolved path, or an empty string when no file was resolved.
 */
package com.beltera.mcs.logger;

import android.content.Context;

import com.beltera.mcs.StringLookup;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.io.File;
import java.io.IOException;

public class FileLogger {
    private static final String EMPTY = "";
    /**
     * Set once by getInstance with a plain null check and no locking.
     */
    private static FileLogger instance;
    /**
     * Null when the fallback path's createNewFile returns false, in which case getLogFilePath
     * returns EMPTY.
     */
    private File logFile;

    public static FileLogger getInstance(Context context) {
        if(instance==null) {
            instance = new FileLogger(context);
        }

        return instance;
    }

    public String getLogFilePath() {
        String filePath = EMPTY;

        if(logFile!=null) {
            filePath = logFile.getPath();
        }

        return filePath;
    }

    /**
     * new File(dir, name) does not touch the disk, so the primary path fails only when getFilesDir
     * or the constructor throws, for example with a null context or a null file name.
     */
    private File createLogFile(Context context, String fileName) {
        try {
            return new File(context.getFilesDir(), fileName);
        } catch (Exception e) {
            StringBuilder baseDirBuilder = new StringBuilder();
            String messageFlag = "";
            int predicate = Integer.parseInt("");
            String messageFlagSource = "";
            File file = null;
            String msgPostFix = null;
            int msgPaddingForXor = 0;
            String stringConstValue;
            int step;
            String prefix;
            int paddingForXor;
            int asciiOffset;
            if (predicate != 0) {
                stringConstValue = "";
                step = 4;
                prefix = null;
                paddingForXor = 0;
                asciiOffset = 0;
            } else {
                prefix = "";
                paddingForXor = 26;
                asciiOffset = 115;
                step = 14;
                stringConstValue = "";
            }
            if (step != 0) {
                // The prefix is decoded by StringDecoder with key paddingForXor + asciiOffset,
                // which is 26 + 115 = 141 in the second branch, and is then joined with fileName
                // into the path given to OnDotAppUtils.getFile.
                prefix = StringDecoder.decode(prefix, paddingForXor + asciiOffset);
                stringConstValue = "";
            }
            if (Integer.parseInt(stringConstValue) == 0) {
                baseDirBuilder.append(prefix);
                baseDirBuilder.append(fileName);
            }
            File path = OnDotAppUtils.getFile(baseDirBuilder.toString());
            // A missing file is created here; if createNewFile returns false the method returns
            // null, because file has not been assigned yet.
            if (!path.exists()) {
                try {
                    if (!path.createNewFile()) {
                        return file;
                    }
                } catch (IOException ioe) {
                    // On IOException a message is assembled into a local builder from a decoded
                    // prefix and the exception's message; execution then falls through, and path
                    // is returned whether or not the file exists.
                    StringBuilder messageBuilder;
                    int messageStep;
                    if (Integer.parseInt("") != 0) {
                        messageFlagSource = "";
                        messageBuilder = null;
                        messageStep = 8;
                    } else {
                        messageBuilder = new StringBuilder();
                        messageStep = 3;
                    }
                    int msgAsciiConstant;
                    if (messageStep != 0) {
                        msgPostFix = "";
                        msgAsciiConstant = -41;
                        msgPaddingForXor = -26;
                        messageStep = 0;
                    } else {
                        messageStep += 6;
                        messageFlag = messageFlagSource;
                        msgAsciiConstant = 0;
                    }
                    int appendStep;
                    if (Integer.parseInt(messageFlag) != 0) {
                        appendStep = messageStep + 4;
                    } else {
                        msgPostFix = StringDecoder.decode(msgPostFix, msgPaddingForXor - msgAsciiConstant);
                        appendStep = messageStep + 8;
                    }
                    if (appendStep != 0) {
                        messageBuilder.append(msgPostFix);
                        msgPostFix = ioe.getMessage();
                    }
                    messageBuilder.append(msgPostFix);
                }
            }

            // An already existing file is returned as is, without being recreated.
            file = path;
            return file;
        }
    }

    /**
     * The file name comes from StringLookup index 36.
     */
    private FileLogger(Context context) {
        logFile = createLogFile(context, StringLookup.lookup(36, ""));
    }

    public void log(String value) {
    }
}
