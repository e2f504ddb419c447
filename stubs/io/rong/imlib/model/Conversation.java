// Stand-in for the RongCloud IM conversation: only its type, as the app names it in chat Uris.
package io.rong.imlib.model;

public class Conversation {

	public enum ConversationType {
		PRIVATE;

		public String getName() {
			return name();
		}
	}
}
