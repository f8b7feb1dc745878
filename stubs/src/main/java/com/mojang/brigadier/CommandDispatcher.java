// Stand-in for brigadier's CommandDispatcher: walks the registered tree word by word; a node whose requirement fails is not seen.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    /**
     * Returns the builder itself, whereas brigadier builds and returns a LiteralCommandNode.
     */
    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> candidates = roots;
        ArgumentBuilder<S, ?> node = null;
        while (true) {
            reader.skipWhitespace();
            if (!reader.canRead()) break;
            ArgumentBuilder<S, ?> next = null;
            // The first child that fits wins, unlike brigadier, which tries every fitting child
            // and keeps the best parse.
            for (ArgumentBuilder<S, ?> child : candidates) {
                if (!child.getRequirement().test(source)) continue;
                int start = reader.getCursor();
                if (child.matches(reader, arguments)) {
                    next = child;
                    break;
                }
                reader.setCursor(start);
            }
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            node = next;
            candidates = node.getArguments();
        }
        if (node == null || node.getCommand() == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
