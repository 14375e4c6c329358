/*
 * Empty base type with no members; each request parameter class here extends it.
 */
package aqf.bean.parameter;

public class BasicServiceParameter {
}
