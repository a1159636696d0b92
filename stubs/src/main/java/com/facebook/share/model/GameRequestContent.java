/*
 * Has only a message and one recipient; the SDK's class has more, such as a title.
 */
package com.facebook.share.model;

/** Part of the Facebook SDK stand-in: a game request's message and recipient. */
public final class GameRequestContent {
	private final String message;
	private final String to;

	private GameRequestContent(Builder builder) {
		message = builder.message;
		to = builder.to;
	}

	public String getMessage() {
		return message;
	}

	public String getTo() {
		return to;
	}

	public static class Builder {
		private String message;
		private String to;

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setTo(String to) {
			this.to = to;
			return this;
		}

		public GameRequestContent build() {
			return new GameRequestContent(this);
		}
	}
}
