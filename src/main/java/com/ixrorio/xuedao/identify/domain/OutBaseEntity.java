/*
 * Empty class with no fields or methods, and not Serializable.
 */
package com.ixrorio.xuedao.identify.domain;

public class OutBaseEntity {

}
