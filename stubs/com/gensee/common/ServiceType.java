// Stand-in for the Gensee player SDK: the kind of room the player joins.
package com.gensee.common;

public enum ServiceType {
	ST_TRAINING, ST_CASTLINE
}
