package encoding;

import barcode.EncodingBase;

import app.ads2.StringUtils;

public final class EncodingMode extends EncodingBase {

    private static final int MODE_TEXT = 0;
    private static final int MODE_X12 = 1;

    public final int mode;

    public EncodingMode(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public final void encode(EncodingState state) {
        switch (mode) {
            case MODE_X12:
                StringBuilder buffer = new StringBuilder();
                while (state.hasMoreCharacters()) {
                    char c = state.getCurrentChar();
                    state.pos++;
                    encodeChar(c, buffer);
                    if ((buffer.length() % 3) == 0) {
                        writeNextTriplet(state, buffer);
                        // leave this mode once the look-ahead picks another one
                        if (StringUtils.lookAhead(state.message, state.pos, getTripletSize()) != getTripletSize()) {
                            state.newEncoding = 0;
                            break;
                        }
                    }
                }
                finishEncoding(state, buffer);
                break;
            default:
                super.encode(state);
        }
    }

    @Override
    public final int encodeChar(char c, StringBuilder sb) {
        switch (mode) {
            case MODE_TEXT:
                if (c == ' ') {
                    sb.append((char) 3);
                    return 1;
                }
                if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 48 + 4));
                    return 1;
                }
                if (c >= 'a' && c <= 'z') {
                    sb.append((char) (c - 97 + 14));
                    return 1;
                }
                if (c < ' ') {
                    sb.append((char) 0); //ctrl
                    sb.append((char) c);
                    return 2;
                }
                if (c <= '/') {
                    sb.append((char) 1); //shift
                    sb.append((char) (c - 33));
                    return 2;
                }
                if (c <= '@') {
                    sb.append((char) 1); //shift
                    sb.append((char) (c - 58 + 15));
                    return 2;
                }
                if (c >= '[' && c <= '_') {
                    sb.append((char) 1); //shift
                    sb.append((char) (c - 91 + 22));
                    return 2;
                }
                if (c == '`') {
                    sb.append((char) 2); //shift
                    sb.append((char) 0);
                    return 2;
                }
                if (c <= 'Z') {
                    sb.append((char) 2); //shift
                    sb.append((char) (c - 65 + 1));
                    return 2;
                }
                if (c <= 127) {
                    sb.append((char) 2); //shift
                    sb.append((char) (c - 123 + 27));
                    return 2;
                }
                // prefix for characters above 127, then the lowered character
                sb.append("\u0001\u001e");
                return 2 + encodeChar((char) (c - 128), sb);

            default:// MODE_X12
                switch (c) {
                    case 13:
                        sb.append((char) 0);
                        break;
                    case 42:
                        sb.append((char) 1);
                        break;
                    case '>':
                        sb.append((char) 2);
                        break;
                    case ' ':
                        sb.append((char) 3);
                        break;
                    default:
                        if (c >= '0' && c <= '9') {
                            sb.append((char) (c - 48 + 4));
                        } else if (c >= 'A' && c <= 'Z') {
                            sb.append((char) (c - 65 + 14));
                        } else {
                            StringUtils.illegalCharacter(c);
                            throw null;
                        }
                }
                return 1;
        }
    }

    @Override
    public final int getTripletSize() {
        switch (mode) {
            case MODE_TEXT:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public final void finishEncoding(EncodingState state, StringBuilder buffer) {
        switch (mode) {

            case MODE_X12:
                StringBuilder sb = state.codewords;
                state.updateSymbolInfo(sb.length());
                int available = state.symbolInfo.dataCapacity - sb.length();

                int remaining = buffer.length();
                state.pos -= remaining;

                if (state.message.length() - state.skipAtEnd - state.pos > 1 || available > 1
                        || state.message.length() - state.skipAtEnd - state.pos != available) {
                    state.writeCodeword('\u00fe');
                }
                if (state.newEncoding < 0) {
                    state.newEncoding = 0;
                }
                break;
            default:
                super.finishEncoding(state, buffer);
        }
    }
}
