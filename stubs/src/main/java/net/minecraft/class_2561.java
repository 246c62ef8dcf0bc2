// Stand-in for the game's text component, holding only what the mod calls: a literal or a
// translated string, its formats and the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class class_2561 {
    // The game's own language file, reduced to the keys that the mod shows.
    private static final Map<String, String> LANGUAGE = Map.of("gui.done", "Done");

    private final String text;
    private final List<class_124> formats = new ArrayList<>();
    private final List<class_2561> siblings = new ArrayList<>();

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal);
    }

    public static class_2561 method_43471(String translationKey) {
        return new class_2561(LANGUAGE.getOrDefault(translationKey, translationKey));
    }

    public class_2561 method_27692(class_124 format) {
        this.formats.add(format);
        return this;
    }

    public class_2561 method_27695(class_124... formats) {
        this.formats.addAll(List.of(formats));
        return this;
    }

    public class_2561 method_10852(class_2561 sibling) {
        this.siblings.add(sibling);
        return this;
    }

    public String getString() {
        StringBuilder out = new StringBuilder(this.text);
        for (class_2561 sibling : this.siblings) {
            out.append(sibling.getString());
        }
        return out.toString();
    }
}
