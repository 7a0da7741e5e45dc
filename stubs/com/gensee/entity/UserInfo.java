// Stand-in for the Gensee player SDK: a room member, passed through callbacks only.
package com.gensee.entity;

public class UserInfo {
}
