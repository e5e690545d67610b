/* The span that marks an emoji in text; EmojiSupport deletes these whole. */
package androidx.emoji2.text;

public class EmojiSpan {
}
