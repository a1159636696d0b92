package com.dorrotro.FLOWERCHEFTW.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's C++ side (the cocos2d-x engine, which is not rebuilt here): the shadows
 * of JNIHspMgr's and KakaoJniMgr's native methods hand each call to it, and it prints the call and
 * keeps it for tests to read.
 */
public final class Engine {
	public static final List<String> calls = new ArrayList<String>();

	static void receive(String name, Object... args) {
		StringBuilder call = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			call.append(i == 0 ? "" : ", ").append(args[i]);
		}
		calls.add(call.append(')').toString());
		System.out.println("engine <- " + call);
	}
}
