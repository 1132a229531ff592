// Stand-in helper of the school server stand-in: reads a multipart/form-data upload's parts.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The parts of a multipart/form-data body as a JSON object: a text part gives its value under
 * its name; a file part adds its file name to an array under its name.
 */
final class FormParts {

    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    private FormParts() {
    }

    static JsonObject read(String contentType, String text) {
        JsonObject fields = new JsonObject();
        if (contentType == null || !contentType.startsWith("multipart/form-data") || !contentType.contains("boundary="))
            return fields;
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        for (String part : text.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0)
                continue;
            Matcher m = DISPOSITION.matcher(part.substring(0, split));
            if (!m.find())
                continue;
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n"))
                value = value.substring(0, value.length() - 2);
            if (m.group(2) != null) {
                if (!fields.has(m.group(1)))
                    fields.add(m.group(1), new JsonArray());
                fields.getAsJsonArray(m.group(1)).add(m.group(2));
            } else {
                fields.addProperty(m.group(1), value);
            }
        }
        return fields;
    }
}
