// Stand-in for the host (brigadier): runs a typed line such as `home base` through the registered
// literal and word-argument nodes to the matching executes.
package com.mojang.brigadier;

import java.util.HashMap;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {

    private final Map<String, ArgumentBuilder<S>> commands = new HashMap<>();

    public void register(ArgumentBuilder<S> command) {
        commands.put(command.name, command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        String[] words = input.split(" ", -1);
        ArgumentBuilder<S> node = commands.get(words[0]);
        if (node == null) throw new CommandSyntaxException("Unknown command: " + input);
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 1; i < words.length; i++) {
            String word = words[i];
            // Children are tried in the order added and the first match wins, whereas brigadier
            // prefers a literal that matches over an argument.
            node = node.children.stream()
                    .filter(child -> child.type == null ? child.name.equals(word) : child.type.accepts(word))
                    .findFirst()
                    .orElseThrow(() -> new CommandSyntaxException("Incorrect argument for command: " + input));
            if (node.type != null) arguments.put(node.name, word);
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.applyAsInt(new CommandContext<>(source, arguments));
    }
}
