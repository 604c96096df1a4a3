// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api;

/** Gets a response that an AGResponseHandle delivers. */
public interface AGResponseCallback<T> {
	void onComplete(T response);
}
