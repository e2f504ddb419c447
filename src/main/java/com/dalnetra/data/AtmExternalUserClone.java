/*
 * Pairs an AtmExternalUser with a balance; clone is Object's shallow copy, so both copies share
 * the same user object.
 */
package com.dalnetra.data;

public class AtmExternalUserClone implements Cloneable {

	public AtmExternalUser mAtmExternalUser;

	public long balance;

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
