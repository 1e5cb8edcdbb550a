// Stand-in for Mixin's @Invoker (not the real annotation): names the target member; nothing weaves here.
package org.spongepowered.asm.mixin.gen;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Invoker {
    /**
     * Required here; Mixin defaults it to empty.
     */
    String value();
}
