package com.zensavia.sdk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记不混淆的类
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface NotProguard {
}
