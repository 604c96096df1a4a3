// Stand-in for Amazon GameCircle (a game's server and its sign-in), which no registry serves.
package com.amazon.ags.api.achievements;

/** The outcome of a progress update: an error text, or none. */
public class UpdateProgressResponse {
	private final String error;

	UpdateProgressResponse(String error) {
		this.error = error;
	}

	public boolean isError() {
		return error != null;
	}

	public String getError() {
		return error;
	}
}
