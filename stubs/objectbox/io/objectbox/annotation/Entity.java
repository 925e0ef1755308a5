// arm64 stand-in for ObjectBox (io.objectbox:objectbox-java-api 2.9.1): no native library is served for
// Linux arm64, so this build keeps rows in memory. Marks a class whose objects a Box stores.
package io.objectbox.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Entity {
}
