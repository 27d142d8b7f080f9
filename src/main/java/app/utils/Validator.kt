/*
 * Checks user input: a bitmap for presence, an email and a phone number against regular
 * expressions whose pattern text comes from StringDecoder and TextDecoder, and a name by its
 * length. Regex.matches requires the whole input to fit the pattern, not just a substring.
 * isValidPhone applies two tests in sequence. First the raw text must match one pattern, then its
 * digits alone are counted and matched against a pattern chosen by that count.
 */
package app.utils

import android.graphics.Bitmap
import strings.StringDecoder

object Validator {
    fun isValidBitmap(bitmap: Bitmap?): Boolean {
        // A Bitmap counts as valid whenever it is non-null. Its size and recycled state are not
        // examined.
        return bitmap != null
    }

    fun isValidEmail(email: String): Boolean {
        var spare = ""
        var zeroText = ""
        var state = 8
        var target: String? = email
        var text: String
        if (Integer.parseInt("") != 0) {
            text = ""
            target = null
        } else {
            state = 13
            text = ""
        }
        val base: Int
        val offset: Int
        if (state != 0) {
            base = 75
            offset = -9
            text = ""
        } else {
            base = 0
            offset = 0
        }
        val seed: Int
        val divisor: Int
        val shift: Int
        if (Integer.parseInt(text) != 0) {
            seed = 1
            divisor = 1
            shift = 1
        } else {
            divisor = StringDecoder.seed()
            // The decode key is base plus offset, 75 + (−9) = 66.
            shift = base + offset
            seed = divisor
        }
        var pattern: String? = StringDecoder.decode(shift, if (seed * 2 % divisor != 0) TextDecoder.decode("", 21) else "")
        val stage: Int
        if (Integer.parseInt("") != 0) {
            stage = 7
            zeroText = ""
            pattern = null
        } else {
            stage = 4
        }
        val regex: Regex?
        if (stage != 0) {
            // The Regex is built from the decoded text on every call. Text that is not a valid
            // expression throws PatternSyntaxException here.
            regex = Regex(pattern!!)
        } else {
            spare = zeroText
            regex = null
        }
        // The target is the email exactly as passed, untrimmed, so surrounding spaces take part in
        // the match.
        return (if (Integer.parseInt(spare) == 0) regex else null)!!.matches(target!!)
    }

    fun isValidPhone(number1: String): Boolean {
        var zeroText = ""
        var number: CharSequence? = number1
        var longState = 10
        val subject: CharSequence?
        val stage: Int
        if (Integer.parseInt("") != 0) {
            stage = 10
            subject = null
        } else {
            subject = number
            stage = 5
        }
        var seed = 1
        val factor: Int
        val divisor: Int
        val multiplier: Int
        if (stage != 0) {
            factor = TextDecoder.seed()
            divisor = factor
            multiplier = 4
        } else {
            factor = 1
            divisor = 1
            multiplier = 1
        }
        var pattern: String? = if (factor * multiplier % divisor == 0) "" else TextDecoder.decode("", 68)
        var blank = ""
        var prefixState = 11
        val phase: Int
        var flag: String
        if (Integer.parseInt("") != 0) {
            phase = 8
            flag = ""
        } else {
            // The first phone pattern is decoded with key 4 and applied to the raw input,
            // including any spaces or punctuation it contains.
            pattern = TextDecoder.decode(pattern, 4)
            flag = ""
            phase = 11
        }
        var regexState = 0
        val offset: Int
        if (phase != 0) {
            flag = ""
            offset = 0
        } else {
            offset = phase + 11
            pattern = null
        }
        val next: Int
        val basic: Regex?
        if (Integer.parseInt(flag) != 0) {
            next = offset + 12
            basic = null
        } else {
            basic = Regex(pattern!!)
            next = offset + 12
        }
        // Input failing the first pattern is rejected before any digits are counted.
        if (!(if (next == 0) null else basic)!!.matches(subject!!)) {
            return false
        }

        var builderText: String
        val builderState: Int
        if (Integer.parseInt("") != 0) {
            builderText = ""
            number = null
            builderState = 6
        } else {
            builderText = ""
            builderState = 5
        }
        var builder: StringBuilder?
        if (builderState != 0) {
            builder = StringBuilder()
            builderText = ""
        } else {
            number = null
            builder = null
        }
        if (Integer.parseInt(builderText) != 0) {
            builder = null
        }

        // Keeps only the digits of the number
        val length: Int = number!!.length
        for (index in 0 until length) {
            var ch: Char = number[index]
            var loopText: String
            val digit: Char
            val loopState: Int
            if (Integer.parseInt("") != 0) {
                loopText = ""
                digit = '\u0001'
                ch = '\u0001'
                loopState = 12
            } else {
                loopText = ""
                digit = ch
                loopState = 5
            }
            if (loopState != 0) {
                loopText = ""
            } else {
                ch = '\u0001'
            }
            if (Integer.parseInt(loopText) != 0) {
                ch = '\u0001'
            }
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9, so such
            // digits are kept and counted too.
            if (Character.isDigit(ch)) {
                builder!!.append(digit)
            }
        }

        var digits: String?
        if (Integer.parseInt("") != 0) {
            digits = null
        } else {
            digits = builder!!.toString()
        }
        var shortState = 15
        // Eleven digits are checked without their first digit. For 15551234567, the tail
        // 5551234567 is matched against the pattern decoded with key 26.
        if (digits!!.length == 11 && digits.startsWith("")) {
            var tail: String? = digits.drop(1)
            if (Integer.parseInt("") != 0) {
                tail = null
            } else {
                prefixState = 15
            }
            if (prefixState != 0) {
                seed = TextDecoder.seed()
            } else {
                tail = null
            }
            var tailPattern: String? = if (seed * 2 % seed != 0) StringDecoder.decode(40, "") else ""
            if (Integer.parseInt("") != 0) {
                blank = ""
                longState = 5
            } else {
                tailPattern = TextDecoder.decode(tailPattern, 26)
            }
            if (longState == 0) {
                regexState = longState + 7
                tailPattern = null
                zeroText = blank
            }
            val tailRegex: Regex?
            if (Integer.parseInt(zeroText) != 0) {
                regexState += 4
                tailRegex = null
            } else {
                tailRegex = Regex(tailPattern!!)
                regexState += 3
            }
            return (if (regexState != 0) tailRegex else null)!!.matches(tail!!)
        }
        // Ten digits are matched whole against the pattern decoded with key 855. Any other count,
        // such as 9 or 12 digits, falls through to false.
        if (digits.length == 10) {
            if (Integer.parseInt("") != 0) {
                digits = null
            } else {
                seed = TextDecoder.seed()
            }
            var fullPattern: String? = if (seed * 3 % seed != 0) TextDecoder.decode("", 116) else ""
            if (Integer.parseInt("") != 0) {
                blank = ""
                shortState = 11
            } else {
                fullPattern = TextDecoder.decode(fullPattern, 855)
            }
            if (shortState == 0) {
                regexState = shortState + 13
                fullPattern = null
                zeroText = blank
            }
            val total: Int
            val fullRegex: Regex?
            if (Integer.parseInt(zeroText) != 0) {
                total = regexState + 10
                fullRegex = null
            } else {
                fullRegex = Regex(fullPattern!!)
                total = regexState + 11
            }
            return (if (total != 0) fullRegex else null)!!.matches(digits!!)
        }
        return false
    }

    fun isValidName(name: String): Boolean {
        val state: Int
        val text: CharSequence?
        if (Integer.parseInt("") != 0) {
            state = 8
            text = null
        } else {
            state = 5
            text = name
        }
        // Trimming strips leading and trailing whitespace, and the trimmed text is used only for
        // the emptiness test.
        val trimmed: CharSequence? = if (state != 0) text!!.trim().toString() else text
        val length = trimmed!!.length
        if (length > 0) {
            val nameLength = name.length
            // The 2–30 bound is applied to the untrimmed name, so surrounding spaces count. " a "
            // trims to length 1 but passes with length 3, while "   " fails because it trims to
            // empty.
            if (nameLength in 2..30) return true
        }
        return false
    }
}
