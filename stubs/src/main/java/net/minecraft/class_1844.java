// Stand-in for the game's potion contents component, holding only what the mod calls: the potion
// and the extra effects of the stack.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public class class_1844 {
    private final Optional<class_6880<class_1842>> potion;
    private final List<class_1293> customEffects;

    public class_1844(class_6880<class_1842> potion) {
        this.potion = Optional.of(potion);
        this.customEffects = List.of();
    }

    public Optional<class_6880<class_1842>> comp_2378() {
        return this.potion;
    }

    public Iterable<class_1293> method_57397() {
        return this.customEffects;
    }

    @Override
    public String toString() {
        return this.potion.map(Object::toString).orElse("no potion");
    }
}
