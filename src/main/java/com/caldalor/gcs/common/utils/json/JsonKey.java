/*
 * Field annotation, kept at runtime so reflection can read it, that carries the JSON key name to
 * use instead of the field's own name.
 */
package com.caldalor.gcs.common.utils.json;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 *
 *           1.标识了key字段的，做JSON字段映射时，会使用key字段值（不是用属性的名称）与JSON中的字段名对应
 * 如果没有标识key字段，那么使用属性的名称与JSON中的字段名对应
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface JsonKey {
	/**
	 * JSON field name that maps to the annotated field.
	 */
	String value();
}
