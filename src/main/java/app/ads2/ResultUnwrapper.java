package app.ads2;

import de.psdev.licensesdialog.LicenseResolver;
import de.psdev.licensesdialog.model.Notice;
import de.psdev.licensesdialog.model.Notices;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the open source notices shown in the licences dialog.
 */
public final class ResultUnwrapper {

    private ResultUnwrapper() {
    }

    /**
     * Reads a notices document, the parser standing on its root tag:
     * {@code <notices><notice><name/><url/><copyright/><license/></notice>...</notices>}, where
     * license names one of the licences the dialog knows. Unknown tags are skipped.
     */
    public static Notices readNotices(final XmlPullParser parser) throws IOException, XmlPullParserException {
        final Notices notices = new Notices();
        parser.require(XmlPullParser.START_TAG, null, "notices");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if ("notice".equals(parser.getName())) {
                notices.addNotice(readNotice(parser));
            } else {
                skip(parser);
            }
        }
        return notices;
    }

    private static Notice readNotice(final XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "notice");
        String name = null;
        String url = null;
        String copyright = null;
        String license = null;
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            final String tag = parser.getName();
            if ("name".equals(tag)) {
                name = readText(parser, tag);
            } else if ("url".equals(tag)) {
                url = readText(parser, tag);
            } else if ("copyright".equals(tag)) {
                copyright = readText(parser, tag);
            } else if ("license".equals(tag)) {
                license = readText(parser, tag);
            } else {
                skip(parser);
            }
        }
        return new Notice(name, url, copyright, license == null ? null : LicenseResolver.read(license));
    }

    private static String readText(final XmlPullParser parser, final String tag) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, tag);
        String text = "";
        if (parser.next() == XmlPullParser.TEXT) {
            text = parser.getText();
            parser.nextTag();
        }
        parser.require(XmlPullParser.END_TAG, null, tag);
        return text;
    }

    private static void skip(final XmlPullParser parser) throws IOException, XmlPullParserException {
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                default:
                    break;
            }
        }
    }
}
