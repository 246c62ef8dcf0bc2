// Stand-in for Brigadier's command, holding only what the mod implements.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

@FunctionalInterface
public interface Command<S> {
    /**
     * Brigadier's run throws CommandSyntaxException; this one declares no exception.
     */
    int run(CommandContext<S> context);
}
