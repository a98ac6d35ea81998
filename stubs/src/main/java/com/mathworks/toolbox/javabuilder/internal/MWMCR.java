/* Stand-in for the MATLAB Runtime's Java API: hands the components' MATLAB functions on to GNU Octave. */
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.Array;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A component's runtime: one Octave session, with the component's extracted CTF archive on its
 * path, that lives until {@link #dispose}. Each call is written to the session's standard input;
 * the session answers on its standard output with a line per output (marked by char 1), then a
 * line marked char 2 on success or char 3 followed by the error message. Every other line is what
 * the function printed, and goes to System.out.
 */
public class MWMCR
{
    private Process fOctave;
    private final Writer fInput;
    private final BufferedReader fOutput;

    private MWMCR(Process octave)
    {
        fOctave = octave;
        fInput = new OutputStreamWriter(octave.getOutputStream(), StandardCharsets.UTF_8);
        fOutput = new BufferedReader(new InputStreamReader(octave.getInputStream(), StandardCharsets.UTF_8));
    }

    /**
     * Extracts the component's CTF archive <code>&lt;name&gt;.ctf</code>, found through the
     * options' CTF source, into their extract location and starts an Octave session on it.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> componentClass,
                                    String name, String id, int[] version) throws MWException
    {
        File folder = options.getExtractLocation().getFolder(id);
        try (InputStream ctf = options.getCtfSource().open(name)) {
            extract(ctf, folder);
        } catch (IOException e) {
            throw new MWException("cannot read the CTF archive " + name + ".ctf: " + e);
        }
        Process octave;
        try {
            octave = new ProcessBuilder("octave", "--no-gui", "--quiet", "--no-init-file",
                                        "--path", folder.getAbsolutePath())
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        } catch (IOException e) {
            throw new MWException("cannot start Octave: " + e);
        }
        MWMCR mcr = new MWMCR(octave);
        // The first answer shows that the session is up.
        mcr.run("more off");
        return mcr;
    }

    private static void extract(InputStream ctf, File folder) throws IOException
    {
        try (ZipInputStream zip = new ZipInputStream(ctf)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /** Calls the function with nargout = lhs.size() and puts each output into lhs as a double[][]. */
    public synchronized void invoke(List lhs, List rhs, MWFunctionSignature signature) throws MWException
    {
        if (rhs.size() > signature.fMaxInputs && !signature.fHasVarargin) {
            throw new MWException(signature.fName + ": too many inputs, " + rhs.size()
                                  + " given, at most " + signature.fMaxInputs);
        }
        if (lhs.size() > signature.fMaxOutputs && !signature.fHasVarargout) {
            throw new MWException(signature.fName + ": too many outputs, " + lhs.size()
                                  + " asked, at most " + signature.fMaxOutputs);
        }
        List<String> inputs = new ArrayList<>();
        for (Object input : rhs) {
            inputs.add(literal(input));
        }
        List<String> outputs = new ArrayList<>();
        StringBuilder print = new StringBuilder();
        for (int k = 1; k <= lhs.size(); k++) {
            String out = "mw_out" + k;
            outputs.add(out);
            print.append("; printf(\"%s%d %d%s\\n\", char(1), rows(").append(out).append("), columns(")
                 .append(out).append("), sprintf(\" %.17g\", double(").append(out).append(").'))");
        }
        String call = signature.fName + "(" + String.join(", ", inputs) + ")";
        List<double[][]> results = run(outputs.isEmpty() ? call
                                       : "[" + String.join(", ", outputs) + "] = " + call + print);
        for (int k = 0; k < lhs.size(); k++) {
            lhs.set(k, results.get(k));
        }
    }

    /** Calls the function with the command-line arguments as char arrays, then waits until every figure is closed. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        invoke(Collections.emptyList(), Arrays.asList((Object[]) args), signature);
        run("while ~isempty(get(0, \"children\")), pause(0.2); end");
    }

    /** Ends the session, which closes its figures. */
    public synchronized void dispose()
    {
        if (fOctave == null) {
            return;
        }
        try {
            fInput.write("exit\n");
            fInput.close();
            fOctave.waitFor(10, TimeUnit.SECONDS);
        } catch (IOException | InterruptedException e) {
            // The session is ended below all the same.
        } finally {
            fOctave.destroyForcibly();
            fOctave = null;
        }
    }

    /** An Octave expression for a Java input. */
    private static String literal(Object value) throws MWException
    {
        if (value instanceof String) {
            return ((String) value).chars().mapToObj(String::valueOf)
                .collect(Collectors.joining(" ", "char([", "])"));
        }
        if (value instanceof Number) {
            return String.valueOf(((Number) value).doubleValue()).replace("Infinity", "Inf");
        }
        if (value != null && value.getClass().isArray()) {
            StringBuilder matrix = new StringBuilder("[");
            for (int i = 0; i < Array.getLength(value); i++) {
                Object element = Array.get(value, i);
                // The rows of a two-dimensional array are separated by ";".
                matrix.append(i == 0 ? "" : element != null && element.getClass().isArray() ? "; " : " ")
                      .append(literal(element));
            }
            return matrix.append("]").toString();
        }
        throw new MWException("unsupported input: " + value);
    }

    private synchronized List<double[][]> run(String command) throws MWException
    {
        if (fOctave == null) {
            throw new MWException("the MCR instance has been disposed");
        }
        List<double[][]> outputs = new ArrayList<>();
        try {
            fInput.write("try, " + command + "; drawnow; disp(char(2)); catch mw_err, "
                         + "disp([char(3) strrep(mw_err.message, \"\\n\", \" \")]); end, fflush(stdout);\n");
            fInput.flush();
            for (String line; (line = fOutput.readLine()) != null; ) {
                char mark = line.isEmpty() ? ' ' : line.charAt(0);
                if (mark == 1) {
                    outputs.add(matrix(line.substring(1)));
                } else if (mark == 2) {
                    return outputs;
                } else if (mark == 3) {
                    throw new MWException(line.substring(1));
                } else {
                    System.out.println(line);
                }
            }
        } catch (MWException e) {
            // An MWException is an IOException too; the function's own error passes on as it is.
            throw e;
        } catch (IOException e) {
            throw new MWException("lost the Octave session: " + e);
        }
        throw new MWException("the Octave session has ended");
    }

    /** Reads "rows columns values..." with the values row by row. */
    private static double[][] matrix(String text)
    {
        String[] fields = text.trim().split(" +");
        int columns = Integer.parseInt(fields[1]);
        double[][] matrix = new double[Integer.parseInt(fields[0])][columns];
        for (int k = 2; k < fields.length; k++) {
            matrix[(k - 2) / columns][(k - 2) % columns] = Double.parseDouble(fields[k].replace("Inf", "Infinity"));
        }
        return matrix;
    }
}
