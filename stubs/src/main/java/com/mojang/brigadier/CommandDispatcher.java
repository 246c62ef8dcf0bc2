// Stand-in for Brigadier's command dispatcher, holding only what the mod and the client call:
// literal commands without arguments, run by their name.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final Map<String, LiteralArgumentBuilder<S>> literals = new HashMap<>();

    public void register(LiteralArgumentBuilder<S> command) {
        this.literals.put(command.getLiteral(), command);
    }

    /** Runs the command named by the input; an unknown name, or text after it, fails. */
    public int execute(String input, S source) {
        String[] words = input.trim().split("\\s+");
        LiteralArgumentBuilder<S> command = this.literals.get(words[0]);
        if (command == null || command.getCommand() == null) {
            // Brigadier throws its checked CommandSyntaxException here, not
            // IllegalArgumentException.
            throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        }
        if (words.length > 1) {
            throw new IllegalArgumentException("Incorrect argument for command: " + input);
        }
        return command.getCommand().run(new CommandContext<>(source));
    }
}
