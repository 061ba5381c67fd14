// Parts of the larger app that AppComponent names, with nothing to inject in this part.
package chat

/**
 * These four classes are empty, without members or constructor parameters.
 */
class ChatInfoFragment
class ChatListFragment
class ChatMembersFragment
class ChatSettingsFragment
