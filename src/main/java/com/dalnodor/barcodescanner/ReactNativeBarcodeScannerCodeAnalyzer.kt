/*
 * Scans camera frames for barcodes and reports each decoded value with a format name through the
 * `onBarcodesDetected` callback. It uses either the ZXing-C++ reader or ML Kit, chosen by
 * `scanEngine`. The two top-level converters turn the requested format names into each library's
 * format type. Two private mappers turn the detected library format back into a shared set of
 * names. Each engine builds its reader or scanner anew for every frame, and each path closes the
 * frame once decoding is done.
 */
package com.dalnodor.barcodescanner

import android.annotation.SuppressLint
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import zxingcpp.BarcodeReader

/**
 * The callback receives the decoded text and then the format name. `scanEngine` equal to "ZXING"
 * selects ZXing-C++; any other value, null included, selects ML Kit.
 */
class ReactNativeBarcodeScannerCodeAnalyzer(
  private val onBarcodesDetected: (String, String) -> Unit,
  private val desiredBarcodeFormats: List<String>?,
  private val scanEngine: String?
) : ImageAnalysis.Analyzer {

  /**
   * Called once per frame. It must close `image` on every path, or further frames are not
   * delivered to the analyzer.
   */
  @SuppressLint("UnsafeExperimentalUsageError")
  override fun analyze(image: ImageProxy) {
    if (scanEngine == "ZXING") {
      // A fresh reader is configured for each frame, so every option must be set before `read`
      // runs.
      val reader = BarcodeReader()
      // Throws IllegalArgumentException when `desiredBarcodeFormats` is null or empty. `toSet`
      // drops repeated names, so ["EAN13", "EAN13"] becomes a single format.
      reader.options.formats = convertStringsToZXINGBarcodeTypes(desiredBarcodeFormats).toSet()
      reader.options.tryHarder = true
      reader.options.tryRotate = true
      reader.options.tryDownscale = true
      reader.options.tryInvert = true

      // `use` closes the ImageProxy once `read` returns or throws, which releases the frame
      // synchronously on this path.
      val results = image.use {
        reader.read(it)
      }

      for (barcode in results) {
        // Every result with non-null text is reported through its own callback call, so one frame
        // can trigger several callbacks.
        if (barcode.text != null) {
          onBarcodesDetected(
            barcode.text.toString(),
            convertZXINGBarcodeTypesToString(barcode.format)
          )
        }
      }
    } else {
      val options = BarcodeScannerOptions.Builder()

      // The `!!` throws NullPointerException if the proxy has no backing media Image.
      val mediaImage = image.image
      val inputImage =
        InputImage.fromMediaImage(mediaImage!!, image.imageInfo.rotationDegrees)
      // Throws for a null or empty list. Unrecognised names are skipped, so the array can still
      // end up empty.
      val barcodeFormats = convertStringsToMLKITBarcodeTypes(desiredBarcodeFormats).toIntArray()

      // `setBarcodeFormats` takes one int plus varargs. For [A, B, C], A is passed first and
      // `slice(1..2)` spreads [B, C] as the rest.
      if (barcodeFormats.size > 1){
        options.setBarcodeFormats(
          barcodeFormats[0], *barcodeFormats.slice(1..barcodeFormats.size-1).toIntArray()
        )
      } else {
        if (barcodeFormats.size == 1) {
          options.setBarcodeFormats(barcodeFormats[0])
        } else {
          // This branch is reached only when every given name was unrecognised, because a null or
          // empty list has already thrown. Scanning then falls back to EAN-13 alone.
          options.setBarcodeFormats(Barcode.FORMAT_EAN_13)
        }
      }

      // A new client is created for every frame. The complete listener below closes it along with
      // the frame.
      val scanner = BarcodeScanning.getClient(options.build())

      // `process` is asynchronous, so `analyze` returns before any result arrives and the frame
      // must stay open until completion.
      val result = scanner.process(inputImage)

      result.addOnSuccessListener {
        it.forEach { barcode ->
          if (barcode.rawValue != null && barcode.rawValue.toString().isNotEmpty()) {
            onBarcodesDetected(
              barcode.rawValue.toString(),
              convertMLKITBarcodeTypesToString(barcode.format)
            )
          }
        }
      }.addOnCompleteListener {
        // Closing on completion releases the frame and this frame's scanner after both success and
        // failure. Closing any earlier would free them while ML Kit may still be reading the image.
        image.close()
        scanner.close()
      }
    }
  }

  // Format ZXING Format to String
  private fun convertZXINGBarcodeTypesToString(barcodeRawValue: BarcodeReader.Format): String {
    // Maps a ZXing format to the name sent to JavaScript. Any format not listed here yields
    // "UNKNOWN".
    return when (barcodeRawValue) {
      BarcodeReader.Format.CODE_128 -> {
        "CODE128"
      }
      BarcodeReader.Format.CODE_39 -> {
        "CODE39"
      }
      BarcodeReader.Format.CODE_93 -> {
        "CODE93"
      }
      BarcodeReader.Format.CODABAR -> {
        "CODABAR"
      }
      BarcodeReader.Format.DATA_MATRIX -> {
        "DATAMATRIX"
      }
      BarcodeReader.Format.EAN_13 -> {
        "EAN13"
      }
      BarcodeReader.Format.EAN_8 -> {
        "EAN8"
      }
      BarcodeReader.Format.ITF -> {
        "ITF"
      }
      BarcodeReader.Format.QR_CODE -> {
        "QRCODE"
      }
      BarcodeReader.Format.UPC_A -> {
        "UPCA"
      }
      BarcodeReader.Format.UPC_E -> {
        "UPCE"
      }
      BarcodeReader.Format.PDF_417 -> {
        "PDF417"
      }
      BarcodeReader.Format.AZTEC -> {
        "AZTEC"
      }
      else -> "UNKNOWN"
    }
  }
  // Format MLKIT Format to String
  private fun convertMLKITBarcodeTypesToString(barcodeRawValue: Int): String {
    // Same naming as the ZXing mapper, applied to ML Kit's int format constants. Unmatched values
    // yield "UNKNOWN".
    return when (barcodeRawValue) {
      Barcode.FORMAT_CODE_128 -> {
        "CODE128"
      }
      Barcode.FORMAT_CODE_39 -> {
        "CODE39"
      }
      Barcode.FORMAT_CODE_93 -> {
        "CODE93"
      }
      Barcode.FORMAT_CODABAR -> {
        "CODABAR"
      }
      Barcode.FORMAT_DATA_MATRIX -> {
        "DATAMATRIX"
      }
      Barcode.FORMAT_EAN_13 -> {
        "EAN13"
      }
      Barcode.FORMAT_EAN_8 -> {
        "EAN8"
      }
      Barcode.FORMAT_ITF -> {
        "ITF"
      }
      Barcode.FORMAT_QR_CODE -> {
        "QRCODE"
      }
      Barcode.FORMAT_UPC_A -> {
        "UPCA"
      }
      Barcode.FORMAT_UPC_E -> {
        "UPCE"
      }
      Barcode.FORMAT_PDF417 -> {
        "PDF417"
      }
      Barcode.FORMAT_AZTEC -> {
        "AZTEC"
      }
      else -> {
        "UNKNOWN"
      }
    }
  }
}

/**
 * Throws IllegalArgumentException for a null or empty list. Otherwise it keeps input order and
 * duplicates. Names without a match are ignored, so the result may be empty.
 */
internal fun convertStringsToZXINGBarcodeTypes(inputFormats: List<String>?): List<BarcodeReader.Format> {
  val barcodeFormats = mutableListOf<BarcodeReader.Format>()

  if (inputFormats.isNullOrEmpty()) {
    throw IllegalArgumentException("ReactNativeBarcodeScannerCodeAnalyzer: No correct Barcode Formats given!")
  }

  // The `when` has no else branch, so an unknown name adds nothing and raises no error.
  inputFormats.forEach { format ->
    when (format) {
      "CODE128" -> {
        barcodeFormats.add(BarcodeReader.Format.CODE_128)
      }
      "CODE39" -> {
        barcodeFormats.add(BarcodeReader.Format.CODE_39)
      }
      "CODE93" -> {
        barcodeFormats.add(BarcodeReader.Format.CODE_93)
      }
      "CODABAR" -> {
        barcodeFormats.add(BarcodeReader.Format.CODABAR)
      }
      "DATA_MATRIX" -> {
        barcodeFormats.add(BarcodeReader.Format.DATA_MATRIX)
      }
      "EAN13" -> {
        barcodeFormats.add(BarcodeReader.Format.EAN_13)
      }
      "EAN8" -> {
        barcodeFormats.add(BarcodeReader.Format.EAN_8)
      }
      "ITF" -> {
        barcodeFormats.add(BarcodeReader.Format.ITF)
      }
      "QRCODE" -> {
        barcodeFormats.add(BarcodeReader.Format.QR_CODE)
      }
      "UPCA" -> {
        barcodeFormats.add(BarcodeReader.Format.UPC_A)
      }
      "UPCE" -> {
        barcodeFormats.add(BarcodeReader.Format.UPC_E)
      }
      "PDF417" -> {
        barcodeFormats.add(BarcodeReader.Format.PDF_417)
      }
      "AZTEC" -> {
        barcodeFormats.add(BarcodeReader.Format.AZTEC)
      }
    }
  }

  return barcodeFormats
}

/**
 * Mirrors the ZXing converter with the same names, empty-input exception and skipping of unknown
 * names, but yields ML Kit int constants.
 */
internal fun convertStringsToMLKITBarcodeTypes(inputFormats: List<String>?): List<Int> {
  val barcodeFormats = mutableListOf<Int>()

  if (inputFormats.isNullOrEmpty()) {
    throw IllegalArgumentException("ReactNativeBarcodeScannerCodeAnalyzer: No correct Barcode Formats given!")
  }

  inputFormats.forEach { format ->
    when (format) {
      "CODE128" -> {
        barcodeFormats.add(Barcode.FORMAT_CODE_128)
      }
      "CODE39" -> {
        barcodeFormats.add(Barcode.FORMAT_CODE_39)
      }
      "CODE93" -> {
        barcodeFormats.add(Barcode.FORMAT_CODE_93)
      }
      "CODABAR" -> {
        barcodeFormats.add(Barcode.FORMAT_CODABAR)
      }
      "DATA_MATRIX" -> {
        barcodeFormats.add(Barcode.FORMAT_DATA_MATRIX)
      }
      "EAN13" -> {
        barcodeFormats.add(Barcode.FORMAT_EAN_13)
      }
      "EAN8" -> {
        barcodeFormats.add(Barcode.FORMAT_EAN_8)
      }
      "ITF" -> {
        barcodeFormats.add(Barcode.FORMAT_ITF)
      }
      "QRCODE" -> {
        barcodeFormats.add(Barcode.FORMAT_QR_CODE)
      }
      "UPCA" -> {
        barcodeFormats.add(Barcode.FORMAT_UPC_A)
      }
      "UPCE" -> {
        barcodeFormats.add(Barcode.FORMAT_UPC_E)
      }
      "PDF417" -> {
        barcodeFormats.add(Barcode.FORMAT_PDF417)
      }
      "AZTEC" -> {
        barcodeFormats.add(Barcode.FORMAT_AZTEC)
      }
    }
  }

  return barcodeFormats
}
