// Stand-in for the Gensee player SDK: a room's publish state, a callback parameter only.
package com.gensee.routine;

public class State {
}
