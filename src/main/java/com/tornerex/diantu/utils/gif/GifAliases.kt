package com.tornerex.diantu.utils.gif

// The GIF helpers under the names most callers import: one class each, in com.tornerex.common.utils.gif.

typealias AnimatedGifEncoder = com.tornerex.common.utils.gif.AnimatedGifEncoder

typealias GifDecoder = com.tornerex.common.utils.gif.GifDecoder

typealias GifEncoderUtils = com.tornerex.common.utils.gif.GifEncoderUtils
