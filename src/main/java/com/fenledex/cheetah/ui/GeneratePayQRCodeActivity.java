package com.fenledex.cheetah.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenledex.cheetah.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the "makeUrl" pay link of application.thirdPayEntity as a QR code to scan with the pay
 * app named by the "payName" extra, with the link text below it.
 */
public class GeneratePayQRCodeActivity extends BaseActivity {
    public ImageView imgBack;
    public TextView tvPayName;
    public ImageView imgQRCode;
    public TextView tvPayUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_pay_qrcode);

        imgBack = findViewById(R.id.img_back);
        tvPayName = findViewById(R.id.tv_pay_name);
        imgQRCode = findViewById(R.id.img_qrcode);
        tvPayUrl = findViewById(R.id.tv_pay_url);

        imgBack.setOnClickListener(v -> finish());
        // However this screen is left, ChoosePayActivity then asks for the order status.
        setResult(RESULT_OK);

        tvPayName.setText(getIntent().getStringExtra("payName"));
        // A missing pay entity leaves payUrl null; the label then shows nothing and no QR code is
        // drawn.
        String payUrl = application.thirdPayEntity == null ? null : application.thirdPayEntity.value;
        tvPayUrl.setText(payUrl);
        if (!TextUtils.isEmpty(payUrl)) {
            // 240 dp converted to pixels. For example, density 3.0 gives a 720 by 720 pixel code.
            int size = (int) (240 * getResources().getDisplayMetrics().density);
            imgQRCode.setImageBitmap(createQRCode(payUrl, size));
        }
    }

    /**
     * Black-on-white QR code of text, size by size pixels; null when the text cannot be encoded.
     */
    public static Bitmap createQRCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets characters outside Latin-1 in the link be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The quiet zone is one module instead of ZXing's default of four, so more of the square
        // goes to the code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        // The matrix can be larger than size when the code needs more modules than fit, so the
        // bitmap takes the matrix's own dimensions.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major layout: pixel (x, y) lands at index y * width + x.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
