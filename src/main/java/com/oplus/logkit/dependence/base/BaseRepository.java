/*
 * Empty abstract base type for repositories; it declares no members.
 */
package com.oplus.logkit.dependence.base;

public abstract class BaseRepository {
}
