/*
 * Small independent helpers with no shared state, so they can be called in any order: string
 * building through StringBuilder, byte conversion, mapping a phase code to a name, double
 * arithmetic on vectors, matrices and large arrays, null-checked iteration, reading one element
 * and passing it to a lambda, and storing a fresh list under a map key.
 */
@file:OptIn(ExperimentalUnsignedTypes::class)

package com.tornerex.diantu.ui.login.register

import com.tornerex.diantu.ui.speech.SpeechInteractiveActivity
import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.widgets.VisualizerView
import com.microsoft.cognitiveservices.speech.PropertyCollection
import com.microsoft.cognitiveservices.speech.util.Contracts
import com.microsoft.cognitiveservices.speech.util.IntRef
import kotlin.jvm.internal.Intrinsics
import org.apache.commons.math3.linear.Array2DRowRealMatrix
import org.apache.commons.math3.linear.ArrayRealVector
import pl.edu.icm.jlargearrays.DoubleLargeArray

// Small shared helpers used by several screens.

fun StringBuilder.appendListAndFlag(
    list: List<*>?,
    into: String?,
    arrDestination: Boolean,
    destination: String?,
) {
    // StringBuilder.append(Any?) writes "null" for a null argument, appends the list through its
    // toString (for example "[1, 2]"), and writes the boolean as "true" or "false".
    append(list)
    append(into)
    append(arrDestination)
    append(destination)
}

/**
 * Compares the buffer's text by value, so a null text gives false.
 */
fun SpeechInteractiveActivity.resultBufferEquals(text: String?): Boolean =
    resultBuffer.toString() == text

/**
 * A null second or third part is appended as "null" before conversion; encoding goes to utils
 * unchanged.
 */
fun concatToBytes(
    first: String,
    second: String?,
    third: String?,
    utils: CodeConvertUtils,
    encoding: String?,
) = utils.toByteArray(StringBuilder(first).append(second).append(third).toString(), encoding)

fun phaseName(phase: Int): String =
    when (phase) {
        // Only codes 1 to 3 have names; any other code, including 0, yields the literal text
        // "null", not a null reference.
        1 -> "INITIALIZE"
        2 -> "SWITCH_TO_SOURCE_SERVICE"
        3 -> "DECODE_DATA"
        else -> "null"
    }

/**
 * Example: numerator 2, coefficient 3, r 10, s 4 gives (10 - 6) / 4 = 1.0; an s of zero yields
 * infinity or NaN instead of throwing.
 */
fun solveForCoefficient(
    numerator: Double,
    denominatorCoeff: Double,
    rModulus: Double,
    sModulus: Double,
): Double =
    (rModulus - numerator * denominatorCoeff) / sModulus

fun setDoublePair(
    first: Double,
    second: Double,
    array: DoubleLargeArray,
    firstIndex: Long,
    third: Double,
    fourth: Double,
    secondIndex: Long,
    minuend: Double,
    subtrahend: Double,
): Double {
    // Two sums are stored before the difference is returned, and the difference does not depend on
    // them; if both indices are equal, the second write wins.
    array.setDouble(firstIndex, first + second)
    array.setDouble(secondIndex, third + fourth)
    return minuend - subtrahend
}

/**
 * Example: entry 3 and d 1 give 3 * 3 + 1 = 10.
 */
fun ArrayRealVector.squaredEntryPlus(
    index: Int,
    d: Double,
) = getEntry(index).let { entry -> entry * entry + d }

/**
 * Example: entry 2, factor 3 and offset 1 give 7.
 */
fun ArrayRealVector.scaledEntryPlus(
    index: Int,
    factor: Double,
    offset: Double,
) = getEntry(index) * factor + offset

// Null checks with caller-supplied parameter names, then the length
fun lengthChecked(
    sequence: CharSequence?,
    sequenceName: String,
    function: Function1<*, *>?,
    functionName: String,
): Int {
    // Both checks run before the length is read, so a null throws a NullPointerException carrying
    // the supplied name, and the !! below cannot fail.
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.length
}

/**
 * toUInt keeps the bits, so a negative amount wraps: 5u.addUInt(-1) is 4u, and sums past
 * UInt.MAX_VALUE wrap modulo 2^32.
 */
fun UInt.addUInt(amount: Int): UInt =
    this + amount.toUInt()

/**
 * Example: (0..9).addRangeEnd(3) is 12; Int overflow wraps silently.
 */
fun IntRange.addRangeEnd(index: Int): Int =
    endInclusive + index

fun Array2DRowRealMatrix.setMatrixProductEntry(
    index1: Int,
    index2: Int,
    a: Double,
    locationInColumn: Double,
    between2: ArrayRealVector,
    index3: Int,
    jBeginInK: Int,
    kBeginInColumn: Int,
): Int {
    // Writes matrix entry times a plus locationInColumn into between2; the returned int sum is
    // independent of this write.
    between2.setEntry(index3, (getEntry(index1, index2) * a) + locationInColumn)
    return jBeginInK + kBeginInColumn
}

fun checkedPropertyCollection(result: Long, handle: IntRef): PropertyCollection {
    // The collection is built only after the result passes throwIfFail, so a failure surfaces as
    // an exception before the handle is wrapped.
    Contracts.throwIfFail(result)
    return PropertyCollection(handle)
}

/**
 * Resources throws NotFoundException for an id with no color.
 */
fun VisualizerView.colorOf(colorId: Int): Int =
    resources.getColor(colorId)

/**
 * The element is read before the function runs, so an out-of-range index throws without invoking
 * it.
 */
fun invokeCharAt(
    sequence: CharSequence,
    index: Int,
    function: (Char) -> Any?,
) = function(sequence[index])

fun invokeUByteAt(
    array: UByteArray,
    index: Int,
    function: (UByte) -> Any?,
) = function(array[index])

fun invokeUIntAt(
    array: UIntArray,
    index: Int,
    function: (UInt) -> Any?,
) = function(array[index])

fun invokeULongAt(
    array: ULongArray,
    index: Int,
    function: (ULong) -> Any?,
) = function(array[index])

fun invokeUShortAt(
    array: UShortArray,
    index: Int,
    function: (UShort) -> Any?,
) = function(array[index])

fun RegisterActivity.getStringResource(
    next: Int,
    expression: String,
): String {
    val string = resources.getString(next)
    // If getString returned null, this throws a NullPointerException naming the expression text.
    Intrinsics.checkNotNullExpressionValue(string, expression)
    return string
}

/**
 * A null value is appended as "null".
 */
fun concatValue(prefix: String, value: Any?): String =
    StringBuilder(prefix).append(value).toString()

fun buildMixedString(
    `object`: String,
    region1: Int,
    outerSize: String?,
    classInterface: Boolean,
    reference: String?,
) = StringBuilder(`object`)
        .append(region1)
        .append(outerSize)
        .append(classInterface)
        .append(reference)

fun <K, V> LinkedHashMap<K, in ArrayList<V>>.putNewLinkedList(
    key: K,
): ArrayList<V> {
    val list = ArrayList<V>()
    // put replaces any list already under the key; the returned list is the one now stored, so
    // adding to it fills the map entry.
    put(key, list)
    return list
}

fun <K, V> MutableMap<K, in ArrayList<V>>.putNewList(
    key: K,
): ArrayList<V> {
    val list = ArrayList<V>()
    put(key, list)
    return list
}

fun iterateChecked(
    iterable: Iterable<*>?,
    iterableName: String,
    function: Function1<*, *>?,
    functionName: String,
): Iterator<*> {
    // Both arguments are checked before iterating, so the !! cannot fail.
    Intrinsics.checkNotNullParameter(iterable, iterableName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return iterable!!.iterator()
}

fun iterateSequence(
    sequence: Sequence<*>?,
    sequenceName: String,
    function: Function1<*, *>?,
    functionName: String,
): Iterator<*> {
    Intrinsics.checkNotNullParameter(sequence, sequenceName)
    Intrinsics.checkNotNullParameter(function, functionName)
    return sequence!!.iterator()
}

// Always throws: the flow operator is not meant to be called
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun throwNoImpl(): Nothing = kotlinx.coroutines.flow.noImpl()

/**
 * A start greater than endInclusive gives an empty iterator.
 */
fun rangeIterator(start: Int, endInclusive: Int): IntIterator =
    IntRange(start, endInclusive).iterator()

fun StringBuilder.appendListInt(
    list: List<*>?,
    into: String?,
    destination: Int,
    startI: String?,
) {
    append(list)
    append(into)
    // The Int is appended as decimal digits.
    append(destination)
    append(startI)
}
