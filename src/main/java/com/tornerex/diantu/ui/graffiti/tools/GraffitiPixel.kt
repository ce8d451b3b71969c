/*
 * Helpers for the "x,y"-keyed color maps and 2D arrays used in graffiti drawing. They allocate
 * arrays and zero-filled maps, convert arrays or maps into ARGB_8888 bitmaps, and sample bitmaps
 * down onto a panel grid. Arrays are indexed [x][y], and map keys are decimal "x,y" with 0 meaning
 * transparent. The merging code elsewhere relies on the same key convention. mapOfColor is the
 * usual starting map that the other functions fill in.
 */
package com.tornerex.diantu.ui.graffiti.tools

import android.graphics.Bitmap
import android.graphics.Color

import com.tornerex.diantu.utils.ColorUtil

/**
 * Builds sizeOuter inner arrays of length sizeInner, and fills each inner element from its index
 * with innerInit.
 */
inline fun <reified INNER> array2d(sizeOuter: Int, sizeInner: Int, noinline innerInit: (Int) -> INNER) =
	Array(sizeOuter) {Array(sizeInner, innerInit)}


fun array2dOfBoolean(sizeOuter: Int, sizeInner: Int): Array<BooleanArray> =
	Array(sizeOuter) {BooleanArray(sizeInner)}

fun array2dOfByte(sizeOuter: Int, sizeInner: Int): Array<ByteArray> =
	Array(sizeOuter) {ByteArray(sizeInner)}

fun array2dOfChar(sizeOuter: Int, sizeInner: Int): Array<CharArray> =
	Array(sizeOuter) {CharArray(sizeInner)}

fun array2dOfInt(sizeOuter: Int, sizeInner: Int): Array<IntArray> =
	Array(sizeOuter) {IntArray(sizeInner)}

fun array2dOfLong(sizeOuter: Int, sizeInner: Int): Array<LongArray> =
	Array(sizeOuter) {LongArray(sizeInner)}

/**
 * Each row is cloned, so writing into the copy leaves the source rows unchanged.
 */
fun Array<IntArray>.copy() = Array(size) {get(it).clone()}



/**
 * The array is read as array[x][y], so it needs at least width rows, each at least height long.
 */
fun arrayToBitmap(array: Array<IntArray>, width: Int, height: Int): Bitmap {
	val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
	for (x in 0 until width)
		for (y in 0 until height) {
			bitmap.setPixel(x, y, array[x][y])
		}
	return bitmap
}



fun mapToBitmap(mapOfColor: HashMap<String, Int>, width: Int, height: Int): Bitmap {
	val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
	for (x in 0 until width) {
		for (y in 0 until height) {
			val pos = "${x},${y}"
			// A missing key is drawn as 0, a fully transparent pixel.
			bitmap.setPixel(x, y, mapOfColor[pos]?: 0)
		}
	}
	return bitmap
}



/**
 * 从彩色图获得，彩色点
 * @param mapOfColor HashMap<String, Int> pos<->color 的键值对
 * @return Int 有颜色的点的最大 x 加 1，没有则为 1
 */
fun lastXWithColor(mapOfColor: HashMap<String, Int>): Int =
	(mapOfColor.filterValues {it != 0}.keys.map {
		// Only keys with a nonzero color count. If "2,0" and "5,3" are colored, the result is 5 +
		// 1 = 6.
		it.split(",")[0].toInt()
	}.maxOrNull() ?: 0) + 1

/**
 * Returns sizeX times sizeY entries, all 0; a size of 0 gives an empty map.
 */
fun mapOfColor(sizeX: Int, sizeY: Int): HashMap<String, Int> {
	val map = HashMap<String, Int>()
	for (x in 0 until sizeX)
		for (y in 0 until sizeY)
			map["$x,$y"] = 0
	return map
}


/**
 * 从bitmap创建数组
 *
 * @param backgroundColor: Int 透明点使用的背景颜色
 */
fun bitmapToPointDict(
	bitmap: Bitmap, width: Int, height: Int,
	backgroundColor: Int,
): HashMap<String, List<String>> {
	// Aspect ratios here are whole-number quotients, so a 32 by 16 panel gives 2 and a 30 by 16
	// panel gives 1.
	val panelRatio = width / height
	val scaledWidth: Int
	val scaledHeight: Int
	val wTimes: Int
	val hTimes: Int
	if (bitmap.width / bitmap.height > panelRatio) {
		// 原图宽长
		// 缩小到的高
		scaledHeight = (width.toDouble() / (bitmap.width.toDouble() / bitmap.height.toDouble())).toInt()
		// wTimes and hTimes are half the source pixels per panel cell. They are added to each
		// sample position so a cell reads nearer its middle; a 64-wide bitmap on a 16-wide panel
		// gives 64/16/2 = 2.
		wTimes = (bitmap.width / width.toDouble() / 2.0).toInt()
		hTimes = (bitmap.height / height.toDouble() / 2.0).toInt()
	} else {
		// 原图高长
		// 缩小到的宽
		scaledWidth = (bitmap.width.toDouble() / bitmap.height.toDouble() * height.toDouble()).toInt()
		wTimes = (bitmap.width.toDouble() / scaledWidth / 2.0).toInt()
		hTimes = (bitmap.height / height.toDouble() / 2.0).toInt()
	}
	val dictPoint = HashMap<String, List<String>>()
	for (x in 0 until width) {
		for (y in 0 until height) {
			// The sample x is floor(bitmap.width / width * x) + wTimes, and y is taken the same
			// way.
			val colorBase = bitmap.getPixel(
				(bitmap.width.toDouble() / width * x).toInt() + wTimes,
				(bitmap.height.toDouble() / height * y).toInt() + hTimes,
			)
			// Transparent source pixels take backgroundColor; if that is also 0, the point is left
			// out.
			val color = if (colorBase == 0) {backgroundColor} else {colorBase}
			val colorStr = ColorUtil.getHexString(color)
			if (color != 0) {
				// Points are grouped under their hex color string, and each list is in x-major
				// scan order.
				if (dictPoint[colorStr] != null) {
					val oldList = dictPoint[colorStr]?.toMutableList()
					oldList?.add("$x,$y")
					dictPoint[colorStr] = oldList?.toList() ?: listOf<String>()
				} else {
					dictPoint[colorStr] = listOf("$x,$y")
				}
			}
		}
	}
	return dictPoint
}


/**
 * 从位图创建位图图层
 *
 * @param bitmap Bitmap 目标位图
 * @param width: Int 面板宽度
 * @param height: Int 面板高度
 * @param widthDiff: Int 面板在 位图上的 x位移
 * @param heightDiff: Int 面板在 位图上的 y位移
 * @param xT: Int 面板左上角位置顶点的 x
 * @param yT: Int 面板左上角位置顶点的 y
 *
 */
fun createBitmapLayer(
	bitmap: Bitmap,
	width: Int, xT: Int = 0, yT: Int = 0, height: Int,
	widthDiff: Int, heightDiff: Int,
): HashMap<String, Int> {
	// Starts from a zero-filled width by height map. A nonzero xT or yT writes to shifted keys and
	// leaves the unshifted ones at 0.
	val layer = mapOfColor(width, height)
	for (x in 0 until width) {
		for (y in 0 until height) {
			// widthDiff and heightDiff move the sample window inside the bitmap.
			val color = bitmap.getPixel(
				(bitmap.width.toDouble() / width * x).toInt() + widthDiff,
				(bitmap.height.toDouble() / height * y).toInt() + heightDiff,
			)
			// Color.rgb rebuilds the pixel from its red, green and blue bytes only, so every
			// stored value is opaque and a transparent source pixel becomes opaque black.
			layer["${x+xT},${y+yT}"] = Color.rgb(
				(color shr 16 and 0xFF).toString().toInt(),
				(color shr 8 and 0xFF).toString().toInt(),
				(color and 0xFF).toString().toInt(),
			)
		}
	}
	return layer
}
