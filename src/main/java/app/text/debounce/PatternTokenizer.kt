package app.text.debounce

import app.chat.message.model.ContentPart
import app.chat.message.model.ContentType
import java.util.regex.Pattern

class PatternTokenizer {

	class PatternRule(val pattern: Pattern, val type: ContentType)

	internal val rules = mutableListOf<PatternRule>()
	var defaultType: ContentType = ContentType.NONE

	fun addRule(pattern: Pattern, type: ContentType): PatternTokenizer {
		rules += PatternRule(pattern, type)

		return this
	}

	/**
	 * Calculates indices boundaries of text that can be styled to same style,
	 * with each string between those indices having same [ContentType].
	 *
	 * Then, returns [List] of [ContentPart] according to that indices and styles.
	 *
	 * @param editable A [CharSequence] to tokenize
	 * @return The non-blank parts of [editable] with their types
	 */
	fun tokenize(editable: CharSequence): List<ContentPart> {

		// Captured patterns with their types mapped to their boundaries
		val searchPositions = mutableMapOf<IntRange, ContentType>()

		// Boundaries of different styling string pieces
		val separationPositions = sortedSetOf<Int>(0)

		// Rules run in order; a later match on the same range overwrites the earlier type.
		for (entry in rules) {

			entry.pattern
				.matcher(editable)
				.let { matcher ->
					while (matcher.find()) {
						val start = matcher.start()
						val end = matcher.end()

						separationPositions += start
						separationPositions += end

						// Keyed by start..end so a piece with exactly these bounds finds this type
						// below.
						searchPositions[(start..end)] = entry.type
					}
				}
		}

		// Close the last piece at the end of the text
		val last = separationPositions.last()
		// For "abc" with no matches, {0} becomes {0, 3}, giving one piece.
		if (last != editable.length) {
			separationPositions += editable.length
		}

		// Consecutive boundaries form pieces: {0, 4, 9, 12} gives (0,4), (4,9), (9,12).
		return separationPositions
			.zipWithNext()
			.map { (left, right) ->
				val text = editable.subSequence(left until right).toString().trim()

				// Use the default type if range wasn't detected by any Pattern condition
				val type = searchPositions.getOrElse(left..right) { defaultType }

				ContentPart().also {
					it.text = text
					it.type = type
				}
			}
			.filterNot {
				// Blank pieces are dropped, so there can be fewer parts than boundary pairs.
				it.text.isBlank()
					|| it.text.matches("([\\n]*)".toRegex())
			}
	}
}
