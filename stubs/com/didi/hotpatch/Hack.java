package com.didi.hotpatch;

/**
 * Stand-in for the hot-patch SDK's marker class. The first commit names it only in
 * never-run {@code if (Boolean.FALSE)} blocks, so it carries no members.
 */
public class Hack {
}
