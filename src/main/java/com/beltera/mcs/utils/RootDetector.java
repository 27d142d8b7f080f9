/*
 * Detects device conditions for an Android app: signs of root, of a tampered runtime, of a
 * suspicious environment and of debugging, plus a helper that reports dark mode. Each check runs
 * several independent probes and turns any hit into a boolean kept in an instance field. Most
 * probes reach platform classes and members through reflection, using names produced by
 * StringDecoder or StringLookup. Context-taking entry points store the Context that
 * checkTampering, isSuspicious and isDebugged later read through getContext. Errors inside a
 * single probe are mostly swallowed, while unexpected errors in the tamper and suspicious checks
 * escape unchecked through sneakyThrow.
 */
package com.beltera.mcs.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.beltera.mcs.MCSApplicationInstance;
import com.beltera.mcs.R;
import com.beltera.mcs.StringDecoder;
import com.beltera.mcs.StringLookup;
import com.beltera.mcs.sdk.CardAppSDK;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.HashSet;
import java.util.Iterator;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Root Detection
 */
public class RootDetector {

    /**
     * Set by isRooted, checkTampering(Context) and isTampered, and stays null until one of them
     * runs.
     */
    private Context context;
    private boolean suspicious = false;
    private boolean debugged = false;
    private boolean tampered = false;
    /**
     * Static, so one value is shared by every instance; isRooted reports true whenever it is set.
     */
    private static boolean rooted;

    public void setDebugged(boolean a) {
        try {
            this.debugged = a;
        } catch (DeviceUtils.IOException e) {}
    }

    /**
     * This method returns if the app is rooted.
     */
    public boolean isRooted(Context context) {
        // Stores the context for later checks. The probes are joined with short-circuit OR, so
        // later ones, including launching a process, run only when the earlier ones find nothing.
        this.context = context;
        reset();
        return hasBuildTag() || hasKnownFile() || commandHasOutput() || getRooted();
    }

    public void checkTampering(Context context){
        try {
            // The context must be stored before the no-argument check runs, because that check
            // calls a method on getContext(); with a null context that reflective call throws and
            // escapes through sneakyThrow.
            this.context = context;
            checkTampering();
        }catch (DeviceUtils.IOException e){}
    }

    /**
     * This method returns true if the command returned some output
     */
    private static boolean hasOutput(Process command) {
        // Only the first line is read, and try-with-resources closes the reader and the process
        // stream afterwards.
        try(BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(command.getInputStream()))){
            return bufferedReader.readLine() != null;
        }catch (IOException ignored){
        }
        // Reached only when reading fails, which counts as no output.
        return false;
    }

    public boolean checkTampering() {
        try {
            // Score for the tamper checks: each finding adds just over 100, so one finding is
            // enough, e.g. a stack hit makes i 100.125, which meets the threshold at the end.
            double i = 0.0;
            try {
                Thread currentThread = (Thread) Class.forName(StringDecoder.decode("", -6)).getMethod(StringDecoder.decode("", 527)).invoke(null);
                StackTraceElement[] stackTrace = (StackTraceElement[]) Class.forName(StringDecoder.decode("", 17)).getMethod(StringDecoder.decode("", 423)).invoke(currentThread);
                int length = stackTrace.length;
                int previousIndex = 0;
                // Starts at 1 so every examined frame has a predecessor; previousIndex trails
                // index by one.
                for (int index = 1; index < length; index++) {
                    StackTraceElement element = stackTrace[index];
                    boolean flagged = (Boolean) Class.forName(StringDecoder.decode("", 363)).getMethod(StringDecoder.decode("", 3)).invoke(element);
                    if (flagged) {
                        String elementName = (String) Class.forName(StringDecoder.decode("", 126)).getMethod(StringDecoder.decode("", -81)).invoke(element);
                        StackTraceElement previousElement = stackTrace[previousIndex];
                        // compares each flagged frame with the frame before it
                        if (elementName.equals((String) Class.forName(StringDecoder.decode("", 629)).getMethod(StringDecoder.decode("", 5)).invoke(previousElement))
                                && ((String) Class.forName(StringDecoder.decode("", 2385)).getMethod(StringDecoder.decode("", 6)).invoke(element))
                                        .equals((String) Class.forName(StringDecoder.decode("", -117)).getMethod(StringDecoder.decode("", 4)).invoke(previousElement))
                                && !(Boolean) Class.forName(StringDecoder.decode("", 5)).getMethod(StringDecoder.decode("", 8)).invoke(previousElement)) {
                            // One hit is enough, so the scan stops here.
                            i += 100.125;
                            break;
                        }
                    }
                    previousIndex = index;
                }
            } catch (Exception e) {

            }
            // Stack-probe errors are swallowed above so this scan still runs. Paths from both
            // sources below collect in a set, so a path reported twice is read only once.
            HashSet<Object> bad_path = new HashSet<>();
            Constructor<?> streamConstructor = Class.forName(StringDecoder.decode("", 3135)).getDeclaredConstructor(Class.forName(StringDecoder.decode("", 136)));
            // The first element of the split decoded text is the marker that both path sources are
            // tested against.
            final String[] SO_BUILD_EXTENDED = StringDecoder.decode("", 2).split("");
            Context context = getContext();
            Object contextValue = Class.forName(StringDecoder.decode("", 351)).getMethod(StringDecoder.decode("", 4)).invoke(context);
            Object fieldValue = contextValue.getClass().getField(StringDecoder.decode("", 175)).get(contextValue);
            Object wrapper = Class.forName(StringDecoder.decode("", 3)).getDeclaredConstructor(Class.forName(StringDecoder.decode("", 94))).newInstance(fieldValue);
            Object entries = Class.forName(StringDecoder.decode("", -25)).getMethod(StringDecoder.decode("", 2835)).invoke(wrapper);
            // A null list skips straight to the second path source.
            if (entries != null) {
                int nSize = (Integer) Class.forName(StringDecoder.decode("", 85)).getMethod(StringDecoder.decode("", -75), Object.class).invoke(null, entries);
                // Each entry's name is tested against the marker, and a matching entry contributes
                // its value to the path set.
                for (int neg1 = 0; neg1 < nSize; ++neg1) {
                    Object entry = Class.forName(StringDecoder.decode("", -113)).getMethod(StringDecoder.decode("", 61), Object.class, int.class).invoke(null, entries, neg1);
                    Object entryDetail = Class.forName(StringDecoder.decode("", 4)).getMethod(StringDecoder.decode("", 6)).invoke(entry);
                    Object entryName = Class.forName(StringDecoder.decode("", 5)).getMethod(StringDecoder.decode("", 5)).invoke(entryDetail);
                    boolean matches = (Boolean) Class.forName(StringDecoder.decode("", 675)).getMethod(StringDecoder.decode("", -48), Class.forName(StringDecoder.decode("", 106))).invoke(entryName, SO_BUILD_EXTENDED[0]);
                    if (matches)
                    {
                        bad_path.add(Class.forName(StringDecoder.decode("", 53)).getMethod(StringDecoder.decode("", 189)).invoke(entry));
                    }
                }
            }

            Constructor<?> cons = Class.forName(StringDecoder.decode("", 1449)).getDeclaredConstructor(Class.forName(StringDecoder.decode("", 1)));
            Constructor<?> cons2 = Class.forName(StringDecoder.decode("", -4)).getDeclaredConstructor(Class.forName(StringDecoder.decode("", 297)));
            String str;
            BufferedReader reader;
            try {
                // Builds a BufferedReader through two reflected constructors wrapped around a
                // stream opened with the decoded name.
                reader = (BufferedReader) cons2.newInstance(cons.newInstance(streamConstructor.newInstance(StringDecoder.decode("", 3))));

                Pattern pattern = (Pattern) Class.forName(StringDecoder.decode("", 5)).getMethod(StringDecoder.decode("", 147), String.class).invoke(null, StringDecoder.decode("", 60));
                while ((str = reader.readLine()) != null) {
                    String lowerCaseStr = str.toLowerCase();
                    // The line is lowercased before the test, so letter case in the source line
                    // does not affect the match.
                    if (lowerCaseStr.contains(SO_BUILD_EXTENDED[0])) {
                        // A limit of 6 yields at most six fields, and the last one keeps the rest
                        // of the line uncut; its index is the length minus one.
                        int n = pattern.split(str, 6).length - 1;
                        String fileName = pattern.split(str, 6)[n];
                        bad_path.add(fileName);
                    }
                }
                // Closes the reader; a failure anywhere in this block only leaves the set as
                // collected so far.
                Class.forName(StringDecoder.decode("", 68)).getMethod(StringDecoder.decode("", 57)).invoke(reader);
            } catch (Exception ignored) {
            }

            Iterator<Object> it = bad_path.iterator();
            Object stream;
            int pos;
            // One buffer is reused for every file; each read fills it from index 0 up to the count
            // returned.
            byte[] buffer = new byte[40000];
            // Only the first four bytes of this value are compared below.
            byte[] arbyte = StringDecoder.decode("", 106).getBytes(); //search string
            int kmp;
            int read;
            Object filename;
            while (it.hasNext()) {
                filename = it.next();
                // The match count is per file and resets here so totals never carry across files.
                kmp = 0;
                try {
                    stream = streamConstructor.newInstance(filename);
                    kmp = 0;
                    // Keeps reading until the read call returns a negative count at end of stream.
                    while ((read = (Integer) Class.forName(StringDecoder.decode("", 3)).getMethod(StringDecoder.decode("", 3), byte[].class).invoke(stream, new Object[]{buffer})) >= 0) {
                        // counts occurrences of the search string, skipping ahead by the byte at the current position
                        pos = 4;
                        do {
                            int shift;
                            // pos starts at 4 so the four bytes before it always lie inside the
                            // buffer.
                            byte current = buffer[pos];
                            if (current == 'a') {
                                int i1 = 3;
                                // Compares arbyte[3] with buffer[pos-1] down to arbyte[0] with
                                // buffer[pos-4]; i1 reaching -1 means all four matched, e.g. at
                                // pos 4 the bytes buffer[0..3] are checked.
                                while (i1 > -1 && arbyte[i1] == buffer[i1 + pos - 4]) {
                                    i1--;
                                }
                                if (i1 <= -1) {
                                    kmp++;
                                }
                                // After an 'a' or any unlisted byte the position jumps by 5; the
                                // listed letters move it less, e.g. a 'd' at pos 10 moves to 11
                                // and an 'r' to 13.
                                shift = 5;
                            } else if (current == 'd') {
                                shift = 1;
                            } else if (current == 'f') {
                                shift = 4;
                            } else if (current == 'i') {
                                shift = 2;
                            } else if (current == 'r') {
                                shift = 3;
                            } else {
                                shift = 5;
                            }
                            pos += shift;
                        } while (pos < read);
                    }
                    // Closes the stream; an error mid-file is swallowed and keeps the count
                    // reached so far.
                    Class.forName(StringDecoder.decode("", 2)).getMethod(StringDecoder.decode("", 651)).invoke(stream);
                } catch (Exception ignored) { }
                // 250 or more matches in one file flag tampering and end the scan of further
                // files.
                if (kmp>249){
                    i += 100.0625;
                    break;
                }
            }
            // tampered becomes true once i reaches 100: a score of 0 gives false, 100.0625 gives
            // true.
            setTampered((i<100)==false);
            return tampered;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unwrapped, so checked exceptions escape although
            // none are declared.
            throw sneakyThrow(thrown);
        }
    }

    private void setSuspicious(boolean b){
        try {
            this.suspicious = b;
        } catch (DeviceUtils.IOException e) {

        }
    }

    public void setTampered(boolean a) {
        try {
            this.tampered = a;
        } catch (DeviceUtils.IOException e) {

        }
    }

    /**
     * Sums probe hits into z, each worth just over 100, and flags the device when z reaches 100;
     * e.g. a single existing file gives 100.0078125 and is flagged. All probes run even after a
     * hit, and only the final path loop stops early.
     */
    public boolean isSuspicious(){
        try {
            // Both string values below are read as static fields of this one reflected class,
            // hence get(null).
            Class<?> fieldOwner = Class.forName(StringDecoder.decode("", 13));
            String firstValue = (String) fieldOwner.getField(StringDecoder.decode("", -75)).get(null);
            String[] firstCandidates = StringDecoder.decode("", 5).split("");
            double z = 0.00;
            for (String candidate : firstCandidates) {
                // Case-insensitive match; as the first probe it sets z instead of adding to it.
                if (candidate.equalsIgnoreCase(firstValue)) {
                    z = 100.125;
                    break;
                }
            }

            String secondValue = (String) fieldOwner.getField(StringDecoder.decode("", 5)).get(null);
            String[] secondCandidates = StringDecoder.decode("", 161).split("");
            for (String candidate : secondCandidates) {
                if (candidate.equalsIgnoreCase(secondValue)) {
                    z += 100.0625;
                    break;
                }
            }

            // A static call returns an object whose method maps a key to a string, which is split
            // and compared exactly with a decoded value.
            Object provider = Class.forName(StringDecoder.decode("", 615)).getMethod(StringDecoder.decode("", 6)).invoke(null);
            String[] values = ((String) Class.forName(StringDecoder.decode("", 155)).getMethod(StringDecoder.decode("", 66),
                    Class.forName(StringDecoder.decode("", -47))).invoke(provider, StringDecoder.decode("", 6))).split("");
            for (String value : values) {
                if (value.equals(StringDecoder.decode("", 189))) {
                    z += 100.015625;
                    break;
                }
            }

            String firstPath = StringDecoder.decode("", 5);
            final File firstFile = new File(firstPath);
            // Existence is tested through a reflected call; true adds to the score.
            final boolean firstExists = (Boolean) Class.forName(StringDecoder.decode("", 3)).getMethod(StringDecoder.decode("", 5)).invoke(firstFile);
            if (firstExists){
                z += 100.0078125;
            }

            final String filePath = StringDecoder.decode("", -48);
            final File secondFile = new File(filePath);
            final boolean fileExists = (Boolean) Class.forName(StringDecoder.decode("", 255)).getMethod(StringDecoder.decode("", 1475)).invoke(secondFile);
            if (fileExists) {
                z += 100.00390625;
            }

            try {
                // With a null context this throws, and the catch below skips the whole signature
                // probe.
                final PackageManager packageManager = getContext().getPackageManager();
                final Method lookupMethod = packageManager.getClass().getMethod(StringDecoder.decode("", -66),
                        String.class, int.class);
                final Method invokeMethod = Method.class.getMethod(StringDecoder.decode("", 3),
                        Object.class, Object[].class);
                // The lookup is invoked through Method.invoke itself; a missing package or any
                // other failure lands in the ignored catch.
                final PackageInfo packageInfo = (PackageInfo) invokeMethod.invoke(lookupMethod, packageManager,
                        new Object[]{StringDecoder.decode("", 30), new Integer(PackageManager.GET_SIGNATURES)});

                if (packageInfo != null) {
                    // Each signature's bytes are parsed into a certificate and the name of its
                    // principal is compared; the first match adds to the score and stops.
                    for (final Signature signature : packageInfo.signatures) {
                        final byte[] rawCert = (byte[]) Class.forName(StringDecoder.decode("", 77)).getMethod(StringDecoder.decode("", 2457)).invoke(signature);
                        ByteArrayInputStream certStream = new ByteArrayInputStream(rawCert);
                        Certificate certificate = ((CertificateFactory) Class.forName(StringDecoder.decode("", -2)).getMethod(StringDecoder.decode("", 117),
                                String.class).invoke(null, StringDecoder.decode("", 3339))).generateCertificate(certStream);
                        Principal principal = (Principal) Class.forName(StringDecoder.decode("", 5)).getMethod(StringDecoder.decode("", 4)).invoke(certificate);
                        Object principalName = Class.forName(StringDecoder.decode("", 55)).getMethod(StringDecoder.decode("", 2)).invoke(principal);
                        if ((Boolean) Class.forName(StringDecoder.decode("", -59)).getMethod(StringDecoder.decode("", 64),
                                Class.forName(StringDecoder.decode("", 361))).invoke(principalName, StringDecoder.decode("", 36))) {
                            z += 100.03125;
                            break;
                        }
                    }
                }
            } catch (Exception ignored) { }

            // Reflected single-argument constructor; a failing construction carries the cause
            // chain read below.
            Constructor<?> fileConstructor = Class.forName(StringDecoder.decode("", 2021))
                    .getDeclaredConstructor(Class.forName(StringDecoder.decode("", 77)));
            String[] labels = new String[3];
            String[] paths = new String[3];
            labels[0] = StringDecoder.decode("", -59);
            paths[0] = StringDecoder.decode("", 2279);
            labels[1] = "";
            paths[1] = StringDecoder.decode("", 4);
            labels[2] = StringDecoder.decode("", 97);
            paths[2] = StringDecoder.decode("", 767);
            // a created entry, or differing error numbers between failed attempts, marks the device as suspicious
            for (int index = 0; index < 3; index++) {
                String label = labels[index];
                String path = paths[index];
                // Each path is split into candidate names that are tried in order.
                String[] parts = path.split("");
                int errno = -1;
                boolean found = false;
                for (String part : parts) {
                    try {
                        // A successful construction counts as found whether or not the follow-up
                        // call succeeds.
                        Object directory = fileConstructor.newInstance(part);
                        try {
                            Class.forName(StringDecoder.decode("", -7)).getMethod(StringDecoder.decode("", -31)).invoke(directory);
                        } catch (Exception ignored) {
                        }
                        found = true;
                        break;
                    } catch (Exception e2) {
                        // Reflective construction wraps failures in InvocationTargetException; the
                        // cause's cause supplies an int field used as an error number. E.g. a
                        // first failure with 2 is recorded, and a later one with 13 sets found.
                        Throwable exceptionInfo = e2.getCause();
                        if (exceptionInfo != null) {
                            Throwable causer = exceptionInfo.getCause();
                            if (causer != null) {
                                Class<?> classError = causer.getClass();
                                try {
                                    int errnoGrabbed = classError.getField(StringDecoder.decode("", -2)).getInt(causer);
                                    if (errno >= 0) {
                                        if (errno != errnoGrabbed) {
                                            found = true;
                                            break;
                                        }
                                    } else {
                                        errno = errnoGrabbed;
                                    }
                                } catch (Exception e3) {
                                }
                            }
                        }
                    }
                }
                // When nothing succeeded but an error number is known, a name ending in a random
                // UUID serves as a baseline; if its error number differs from the recorded one,
                // the candidates behaved unlike an arbitrary name and count as found.
                if (!found && errno >= 0) {
                    String randomPath = path.concat(UUID.randomUUID().toString());
                    try {
                        Object directory = fileConstructor.newInstance(randomPath);
                        try {
                            Class.forName(StringDecoder.decode("", 4)).getMethod(StringDecoder.decode("", 57)).invoke(directory);
                        } catch (Exception ignored) {
                        }
                    } catch (Exception e2) {
                        Throwable exceptionInfo = e2.getCause();
                        if (exceptionInfo != null) {
                            Throwable causer = exceptionInfo.getCause();
                            if (causer != null) {
                                Class<?> classError = causer.getClass();
                                try {
                                    if (classError.getField(StringDecoder.decode("", 95)).getInt(causer) != errno) {
                                        found = true;
                                    }
                                } catch (Exception e3) {
                                }
                            }
                        }
                    }
                }
                // The first path group that is found adds its weight and ends the loop.
                if (found) {
                    z += 100.001953125;
                    break;
                }
            }
            // Same threshold as the other checks: any single hit makes z at least 100.
            setSuspicious(!(z < 100.0));
            return suspicious;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Executes the command.
     */
    private static boolean commandHasOutput() {
        Process process = null;
        try {
            // Runs a two-element command; any line of output counts as root, and a failed launch
            // yields false.
            process = Runtime.getRuntime().exec(new String[]{StringDecoder.decode("", 140), StringDecoder.decode("", 65)});
            return hasOutput(process);
        } catch (Exception e) {
            return false;
        } finally {
            // Destroys the process in every case so it does not outlive the check.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Does nothing; isRooted calls it before its probes.
     */
    public void reset() {

    }

    public boolean isTampered(Context context) {
        // Returns the stored result; only this exception type maps to false, and other errors
        // rethrown by the check propagate.
        try {
            this.context = context;
            checkTampering();
            return tampered;
        } catch (DeviceUtils.IOException ignored) {
        }
        return false;
    }

    public boolean getRooted() {
        // Reports the static flag shared by all instances.
        return rooted;
    }

    public Context getContext() {
        return this.context;
    }

    /**
     * This method returns if the app is debugged.
     */
    public boolean isDebugged() {
        try {
            // First probe calls a reflected static boolean method; any failure counts as debugged.
            if ((Boolean) Class.forName(StringLookup.decode(1, "")).getMethod(StringLookup.decode(5, "")).invoke(null)) {
                this.setDebugged(true);
            } else {
                this.setDebugged(false);
            }
        } catch (Exception e) {
            this.setDebugged(true);
        }
        try {
            final Context context = getContext();
            // Second probe: the app's FLAG_DEBUGGABLE bit, otherwise an int setting read through
            // the content resolver with default 0.
            int flags = ((ApplicationInfo) Class.forName(StringLookup.decode(4, "")).getMethod(StringLookup.decode(-27, "")).invoke(context)).flags;
            if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                this.setDebugged(true);
            } else {
                Object resolver = Class.forName(StringLookup.decode(50, "")).getMethod(StringLookup.decode(136, "")).invoke(context);
                int value = (Integer) Class.forName(StringLookup.decode(171, "")).getMethod(StringLookup.decode(5, ""), Class.forName(StringLookup.decode(875, "")), Class.forName(StringLookup.decode(4, "")), int.class)
                        .invoke(null, resolver, StringLookup.decode(3, ""), 0);
                // ORs in the first probe's result, e.g. first probe true, flag clear and setting 0
                // still leaves debugged true.
                if (value != 0 || debugged) {
                    this.setDebugged(true);
                } else {
                    this.setDebugged(false);
                }
            }
        }catch (Exception e){
            // Any error here, including a null context, is treated as debugged.
            this.setDebugged(true);
        }
        return debugged;
    }

    public static boolean isDarkMode(Context context) {
        boolean isDarkMode = false;
        boolean darkModeSupported = false;
        try {
            // Support comes from the SDK instance in an SDK build, otherwise from a boolean
            // resource; if either throws, support stays false.
            darkModeSupported = OnDotAppUtils.isSdkBuild() ? CardAppSDK.getInstance().getDarModeSupported() : MCSApplicationInstance.getContext().getResources().getBoolean(R.bool.dark_mode);
        }catch (Exception e){

        }
        if(darkModeSupported) { // if the app supports dark mode
            if (context != null && context.getResources() != null) {
                Resources resources = context.getResources();
                // Masks the night bits, e.g. uiMode 0x21 & 0x30 gives 0x20, UI_MODE_NIGHT_YES, so
                // dark mode is true.
                int currentNightMode = resources.getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                switch (currentNightMode) {
                    case Configuration.UI_MODE_NIGHT_NO:
                        // Night mode is not active we're in day time
                        isDarkMode = false;
                        break;
                    case Configuration.UI_MODE_NIGHT_YES:
                        isDarkMode = true;
                        break;
                    // Undefined and any other value leave false.
                    case Configuration.UI_MODE_NIGHT_UNDEFINED:
                        isDarkMode = false;
                        break;
                }
            }
        }
        return isDarkMode;
    }

    /**
     * This method returns if the build tags contain the searched marker.
     */
    private static boolean hasBuildTag() {
        try {
            String buildTags = Build.TAGS;
            // Null tags give false instead of throwing.
            return buildTags != null && buildTags.contains(StringDecoder.decode("", 18));
        } catch (DeviceUtils.IOException x) {
            return false;
        }
    }

    /**
     * This method returns if one of the listed files exists on the device.
     */
    private static boolean hasKnownFile() {
        // Nine decoded paths; the first one that exists returns true, and none existing returns
        // false.
        String[] metaData = {
            StringDecoder.decode("", 48),
            StringDecoder.decode("", 3),
            StringDecoder.decode("", 1035),
            StringDecoder.decode("", 5),
            StringDecoder.decode("", 6),
            StringDecoder.decode("", 3),
            StringDecoder.decode("", 6),
            StringDecoder.decode("", 2457),
            StringDecoder.decode("", -52) };
        for (String path : metaData) {
            File file = new File(path);
            if (file.exists()) {
                return true;
            }
        }
        return false;
    }

    // rethrows checked exceptions from reflective calls without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so any throwable, checked or not, is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); the method
        // never returns normally.
        throw (T) thrown;
    }
}
