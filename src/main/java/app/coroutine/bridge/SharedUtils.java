/*
 * Collects unrelated helpers in one class that also implements several callback and factory
 * interfaces. They cover coroutine result and continuation utilities, sorted-array searches,
 * bit-level frame header parsing, view elevation and card padding, script-array reduce and filter,
 * and key and keyset parsing. Most methods are static and stand alone. The links between them are:
 * throwOnFailure uses rethrowUnchecked, unwrapState uses failure, refreshShadow delegates to
 * updateShadowPadding, and parseSyncFrameHeader indexes sampleCounts. The public static instances
 * are created once at class load, in field order, with the InitHook constructed between instanceD
 * and emptyInstance.
 */
package app.coroutine.bridge;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewParent;

import androidx.cardview.widget.CardView$a;

import com.fenvetia.android.calendarframes.R;

import ads.crypto.AdCallback;
import ads.crypto.AdCollector;
import ads.crypto.AdFactory;
import ads.crypto.AdFlags;
import ads.crypto.AdMapper;
import ads.crypto.AdResource;
import ads.crypto.AeadParameters;
import ads.crypto.AesGcmKeyFormat;
import ads.crypto.AesGcmProtoSerialization;
import ads.crypto.BitReader;
import ads.crypto.ByteArrayHolder;
import ads.crypto.ByteSequence;
import ads.crypto.ChaCha20Poly1305KeyFactory;
import ads.crypto.ChaCha20Poly1305KeyProto;
import ads.crypto.ChaCha20Poly1305ProtoSerialization;
import ads.crypto.EngineFactory;
import ads.crypto.ExtensionRegistry;
import ads.crypto.FrameInfo;
import ads.crypto.InitHook;
import ads.crypto.KeyEntry;
import ads.crypto.KeyPrimitiveFactory;
import ads.crypto.KeySerialization;
import ads.crypto.KeyStatus;
import ads.crypto.KeysetEntry;
import ads.crypto.KeysetInfo;
import ads.crypto.KeysetInfoBuilder;
import ads.crypto.ParametersParser;
import ads.crypto.PrimitiveSet;
import ads.crypto.ProtoKeySerialization;
import ads.crypto.ProtoParametersSerialization;
import ads.crypto.ProtoParseException;
import ads.crypto.ReadOnlyMap;
import ads.crypto.ResourceReleaser;
import ads.crypto.SignalResult;
import ads.crypto.SignalSource;
import ads.crypto.ThreadContext;

import script.ArgChecks;
import script.Interpreter;
import script.SettingsProvider;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

public class SharedUtils implements EngineFactory, com.bumptech.glide.manager.f_2, AdCallback, ResourceReleaser, KeyPrimitiveFactory, tasks.TaskContinuation, ParametersParser, measurement.ValueSupplier {
    /**
     * Fourteen sample counts indexed by the 4-bit rate index in parseSyncFrameHeader; the higher
     * rate may use all of them, the lower rate only index 13.
     */
    public static final int[] sampleCounts = {2002, 2000, 1920, 1601, 1600, 1001, 1000, 960, 800, 800, 480, 400, 400, 2048};
    public static final SharedUtils instanceA = new SharedUtils();
    public static final SharedUtils instanceB = new SharedUtils();
    public static final AdFactory keyFactory = new AdFactory(0);
    public static final SharedUtils instanceX = new SharedUtils();
    public static final AdMapper seedMapper = new AdMapper(3);
    public static final AdMapper pairMapper = new AdMapper(5);
    public static final AdCollector sumCollector = new AdCollector(4);
    public static final SharedUtils instanceB2 = new SharedUtils();
    public static final SharedUtils instanceC = new SharedUtils();
    public static final SharedUtils instanceD = new SharedUtils();

    static {
        // Runs during class initialisation, after the instances declared above exist and before
        // emptyInstance and the later fields are set.
        new InitHook(null);
    }

    public static final SharedUtils emptyInstance = new SharedUtils();
    public static final SharedUtils defaultInstance = new SharedUtils();
    public static final int[] emptyIntArray = new int[0];
    public static final Object[] emptyObjectArray = new Object[0];
    public static final int[] calendarViewAttrs = {R.attr.mcv_allowClickDaysOutsideCurrentMonth, R.attr.mcv_arrowColor, R.attr.mcv_calendarMode,
            R.attr.mcv_dateTextAppearance, R.attr.mcv_firstDayOfWeek, R.attr.mcv_headerTextAppearance,
            R.attr.mcv_leftArrowMask, R.attr.mcv_monthLabels, R.attr.mcv_rightArrowMask, R.attr.mcv_selectionColor,
            R.attr.mcv_showOtherDates, R.attr.mcv_tileHeight, R.attr.mcv_tileSize, R.attr.mcv_tileWidth,
            R.attr.mcv_titleAnimationOrientation, R.attr.mcv_weekDayLabels, R.attr.mcv_weekDayTextAppearance};

    /**
     * Throws any Throwable, checked or not, without declaring it: the cast to T is unchecked and
     * erased, so the original exception object propagates unchanged. The RuntimeException return
     * type only lets callers write throw rethrowUnchecked(...) so the compiler sees the path end;
     * the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable exception) throws T {
        throw (T) exception;
    }

    /**
     * Does nothing for a normal value; for a Result.Failure it rethrows the stored exception as
     * is, even a checked one.
     */
    public static final void throwOnFailure(Object result) {
        if (!(result instanceof base.Result.Failure)) {
            return;
        }
        throw rethrowUnchecked(((base.Result.Failure) result).exception);
    }

    /**
     * Builds the first continuation of a coroutine for block with receiver and completion. A
     * BaseContinuation block creates its own continuation. Any other Function2 is wrapped in an
     * adapter: the restricted one when completion's context is exactly
     * EmptyCoroutineContext.INSTANCE (compared by identity), otherwise one that holds that
     * context.
     */
    public static final coroutines.Continuation createCoroutine(Object receiver, coroutines.Continuation completion, functions.Function2 block) {
        coroutines.Continuation result;
        runtime.Checks.checkNotNullParameter(block, "<this>");
        runtime.Checks.checkNotNullParameter(completion, "completion");
        if (block instanceof continuations.BaseContinuation) {
            result = ((continuations.BaseContinuation) block).create(receiver, completion);
        } else {
            coroutines.CoroutineContext context = completion.getContext();
            result = context == coroutines.EmptyCoroutineContext.INSTANCE ? new intrinsics.RestrictedContinuationAdapter(receiver, completion, block) : new intrinsics.ContinuationAdapter(completion, context, block, receiver);
        }
        return result;
    }

    /**
     * Wraps exception as a failure value; unwrapState produces these for CompletedExceptionally
     * states, and throwOnFailure turns them back into a thrown exception.
     */
    public static final base.Result.Failure failure(Throwable exception) {
        runtime.Checks.checkNotNullParameter(exception, "exception");
        return new base.Result.Failure(exception);
    }

    // The corner treatments that createFactory returns (RoundedCorner, CutCorner) draw their corner
    // into path.
    public void getCornerPath(float angle, float interpolation, view.outline.PathBuilder path) {
        throw null;
    }

    @Override
    public void a() {}

    @Override
    public void b(Activity activity) {}

    public boolean isCompatEnabled() {
        throw null;
    }

    @Override
    public Object then(tasks.Task task) {
        // Passes a finished task's result through unchanged.
        return task.getResult();
    }

    @Override
    public Object getSettings() {
        List flags = measurement.FlagList.entries;
        return SettingsProvider.INSTANCE.get().getValue();
    }

    /**
     * Equal chars match at once. With ignoreCase, the chars are compared by their uppercase forms
     * and then by the lowercase of those forms, which also covers characters whose uppercase forms
     * differ but whose lowercase forms agree. Without ignoreCase, any difference is false.
     */
    public static final boolean charsEqualIgnoreCase(char first, char second, boolean ignoreCase) {
        if (first == second) {
            return true;
        }
        if (ignoreCase) {
            char firstUpper = Character.toUpperCase(first);
            char secondUpper = Character.toUpperCase(second);
            return firstUpper == secondUpper || Character.toLowerCase(firstUpper) == Character.toLowerCase(secondUpper);
        }
        return false;
    }

    /**
     * Searches the first size entries, which must be sorted ascending, and returns the match index
     * or ~insertionPoint. Example: {1, 3, 5}, size 3, key 4: mid 1 (3 < 4) sets low 2, mid 2 (5 >
     * 4) sets high 1, and the loop ends returning ~2 = -3.
     */
    public static int binarySearchInts(int size, int key, int[] array) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            // Shifting with >>> 1 halves the sum as unsigned, so a low + high that overflows past
            // Integer.MAX_VALUE still gives the right midpoint.
            int mid = (low + high) >>> 1;
            int midValue = array[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        // ~low equals -(low + 1) and is always negative, so callers tell a miss from a hit and
        // recover the insertion point with ~result.
        return ~low;
    }

    /**
     * Same search over the first size longs, returning the index or ~insertionPoint. Example: {10,
     * 20}, size 2, key 5: mid 0 (10 > 5) sets high -1, and the method returns ~0 = -1.
     */
    public static int binarySearchLongs(long[] array, int size, long key) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            long midValue = array[mid];
            if (midValue < key) {
                low = mid + 1;
            } else if (midValue > key) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    /**
     * Throws IllegalArgumentException naming the range when 10 lies above the last bound of the
     * interval; only the upper bound is compared.
     */
    public static final void checkRadixRange() {
        if (!(10 <= new ranges.IntInterval(2, 36).last)) {
            throw new IllegalArgumentException("radix 10 was not in valid range " + new ranges.IntInterval(2, 36));
        }
    }

    /**
     * Resets textOut to seven bytes and fills them: four fixed bytes, then the size.
     */
    public static void writeHeader(int dataSize, ByteArrayHolder textOut) {
        textOut.reset(7);
        byte[] header = textOut.data;
        header[0] = -84;  // 0xAC
        header[1] = 64;
        header[2] = -1;  // 0xFF
        header[3] = -1;
        // The size is written big-endian in three bytes, and bits above 24 are dropped. Example:
        // dataSize 0x012345 gives 0x01, 0x23, 0x45.
        header[4] = (byte) ((dataSize >> 16) & 0xFF);
        header[5] = (byte) ((dataSize >> 8) & 0xFF);
        header[6] = (byte) (dataSize & 0xFF);
    }

    /**
     * Only an ElevatedShapeDrawable background takes the new elevation; any other background, or
     * none, is left alone.
     */
    public static void setElevation(View outlineView, float elevation) {
        Drawable background = outlineView.getBackground();
        if (background instanceof view.outline.ElevatedShapeDrawable) {
            ((view.outline.ElevatedShapeDrawable) background).setElevation(elevation);
        }
    }

    /**
     * Walks the array's indices, skipping holes, and calls func with (element, index, array) for
     * each present element.
     */
    public static script.ArrayValue filterArray(script.ArrayValue array, Interpreter interpreter, script.ScriptFunction func, Boolean testFalse, Boolean testNull) {
        script.ArrayValue result = new script.ArrayValue();
        Iterator iterator = array.indices();
        while (iterator.hasNext()) {
            int index = (Integer) iterator.next();
            if (array.has(index)) {
                script.Value testResult = func.call(interpreter, Arrays.asList(new script.Value[]{array.get(index), new script.NumberValue((double) index), array}));
                // Stops at the first callback result whose boolean equals testFalse and returns
                // what has been collected so far. A null testFalse never matches, so the whole
                // array is visited.
                if (testResult.asBoolean().equals(testFalse)) {
                    return result;
                }
                // Stores the callback's result, not the element, at the element's own index. Kept
                // entries therefore keep their positions, and skipped ones leave holes.
                if (testNull == null || testResult.asBoolean().equals(testNull)) {
                    result.set(index, testResult);
                }
            }
        }
        return result;
    }

    /**
     * Recomputes the ancestor elevation only for an ElevatedShapeDrawable background.
     */
    public static void refreshShadow(View shadowView) {
        Drawable background = shadowView.getBackground();
        if (background instanceof view.outline.ElevatedShapeDrawable) {
            updateShadowPadding(shadowView, (view.outline.ElevatedShapeDrawable) background);
        }
    }

    /**
     * Does nothing unless the drawable has an enabled elevation overlay.
     */
    public static void updateShadowPadding(View shadowView, view.outline.ElevatedShapeDrawable shadowDrawable) {
        float elevation;
        theming.ElevationOverlay overlay = shadowDrawable.state.elevationOverlay;
        if (overlay != null && overlay.enabled) {
            ViewParent parent = shadowView.getParent();
            float totalElevation;
            // Sums the elevation of every View ancestor up to the first non-View parent. Example:
            // ancestors at 2 and 4 give 6.
            for (totalElevation = 0.0f; parent instanceof View; totalElevation = elevation) {
                View parentView = (View) parent;
                WeakHashMap<View, viewcompat.ViewAnimator> animators = viewcompat.ViewCompatUtil.viewAnimators;
                elevation = totalElevation + viewcompat.ViewCompatUtil.ElevationImpl.getElevation(parentView);
                parent = parentView.getParent();
            }
            // Only a changed total is written, so updateZ runs just when the sum moves.
            if (shadowDrawable.state.parentElevation != totalElevation) {
                shadowDrawable.state.parentElevation = totalElevation;
                shadowDrawable.updateZ();
            }
        }
    }

    /**
     * Takes one or two arguments: a callback that must evaluate to a function, and an optional
     * initial value. Calls the callback with (accumulator, element, index, array) over present
     * elements, front to back or back to front.
     */
    public static script.Value reduceArray(script.ArrayValue array, Interpreter interpreter, ArrayList args, boolean forward) {
        ArgChecks.requireAtLeast("reduce", 1, args);
        ArgChecks.requireAtMost("reduce", 2, args);
        script.Value next = interpreter.evaluate((script.Value) args.get(0));
        if (!(next instanceof script.FunctionValue)) {
            throw new IllegalArgumentException("Callback should be a method");
        }
        script.Value result = null;
        if (args.size() == 2) {
            result = interpreter.evaluate((script.Value) args.get(1));
            if (result instanceof script.FailedValue) {
                throw new IllegalArgumentException("Failed to parse initial value");
            }
        } else if (array.length() == 0) {
            // An empty array is allowed only with an initial value, which is then returned
            // unchanged.
            throw new IllegalStateException("Empty array with no initial value error");
        }
        script.FunctionValue callback = (script.FunctionValue) next;

        int length = array.length();
        int startIndex = forward ? 0 : length - 1;
        int endIndex = forward ? length - 1 : 0;
        int step = forward ? 1 : -1;

        // Without an initial value, the first element in the walk direction seeds the result and
        // the walk starts one step further.
        if (result == null) {
            result = array.get(startIndex);
            startIndex += step;
        }

        // Multiplying by step makes one test serve both directions. Example: length 3 walked
        // backward with no initial value seeds with index 2, then visits 1 and 0, and stops at -1
        // because (0 - -1) * -1 = -1.
        for (int i = startIndex; (endIndex - i) * step >= 0; i += step) {
            if (array.has(i)) {
                result = callback.call(interpreter, Arrays.asList(new script.Value[]{
                    result,
                    array.get(i),
                    new script.NumberValue((double) i),
                    array
                }));
                if (result instanceof script.FailedValue) {
                    throw new IllegalStateException("Reduce operation failed");
                }
            }
        }
        return result;
    }

    public static final long packLongs(int high, int low) {
        int marker = geometry.PackedOffset.zero;
        // Masking low stops its sign extension from overwriting the upper half. Example: high 1,
        // low -1 gives 0x00000001FFFFFFFF.
        return (((long) high) << 32) | (((long) low) & 0xFFFFFFFFL);
    }

    /**
     * Pushes a new padding into the card's rounded drawable, then sets the card's content padding
     * from it.
     */
    public void updateCardPadding(cardview.CardDelegate cardDelegate, float newPadding) {
        CardView$a delegate = (CardView$a) cardDelegate;
        cardview.RoundedRectDrawable roundRectDrawable = (cardview.RoundedRectDrawable) delegate.a;
        boolean useCompatPadding = delegate.this$0.getUseCompatPadding();
        boolean preventCornerOverlap = delegate.this$0.getPreventCornerOverlap();
        // The drawable's state is rewritten and redrawn only when the padding or either inset flag
        // changed.
        if (newPadding != roundRectDrawable.padding || useCompatPadding != roundRectDrawable.insetForPadding || preventCornerOverlap != roundRectDrawable.insetForRadius) {
            roundRectDrawable.padding = newPadding;
            roundRectDrawable.insetForPadding = useCompatPadding;
            roundRectDrawable.insetForRadius = preventCornerOverlap;
            roundRectDrawable.updateBounds(null);
            roundRectDrawable.invalidateSelf();
        }

        if (!delegate.this$0.getUseCompatPadding()) {
            // Without compat padding, the card gets zero padding on every side.
            delegate.a(0, 0, 0, 0);
        } else {
            float padding = roundRectDrawable.padding;
            float radius = roundRectDrawable.radius;
            float horizontalPadding;
            if (delegate.this$0.getPreventCornerOverlap()) {
                horizontalPadding = (float) ((1.0 - cardview.ShadowRectDrawable.cos45) * radius + padding);
            } else {
                int flag = cardview.ShadowRectDrawable.flag;
                horizontalPadding = padding;
            }
            // Horizontal padding is the drawable padding, and vertical padding is 1.5 times it;
            // each gains (1 - cos45) * radius when corner overlap is prevented and is rounded up.
            // Example: padding 4 without overlap prevention gives 4 horizontal and 6 vertical.
            int horizontal = (int) Math.ceil(horizontalPadding);

            float verticalPadding = padding * 1.5f;
            int vertical = (int) Math.ceil(delegate.this$0.getPreventCornerOverlap()
                    ? (float) ((1.0 - cardview.ShadowRectDrawable.cos45) * radius + verticalPadding)
                    : verticalPadding);
            delegate.a(horizontal, vertical, horizontal, vertical);
        }
    }

    @Override
    public AeadParameters parseParameters(ProtoParametersSerialization serialization) throws GeneralSecurityException {
        ByteSequence typeUrlBytes = AesGcmProtoSerialization.typeUrlBytes;

        // A foreign type URL raises IllegalArgumentException, while parse and version problems
        // below raise GeneralSecurityException.
        if (!serialization.keyTemplate.getTypeUrl().equals("type.googleapis.com/google.crypto.tink.AesGcmKey")) {
            throw new IllegalArgumentException("Wrong type URL in call to AesGcmProtoSerialization.parseParameters: " + serialization.keyTemplate.getTypeUrl());
        }

        AesGcmKeyFormat aesGcmKeyFormat;
        try {
            aesGcmKeyFormat = AesGcmKeyFormat.parseFrom(serialization.keyTemplate.getValue(), ExtensionRegistry.EMPTY);
        } catch (ProtoParseException e) {
            throw new GeneralSecurityException("Parsing AesGcmParameters failed: ", e);
        }
        if (aesGcmKeyFormat.getVersion() != 0) {
            throw new GeneralSecurityException("Only version 0 parameters are accepted");
        }

        // The key size comes from the proto. The IV and tag sizes are always the builder defaults,
        // and the output prefix picks the variant.
        aead.AesGcmParametersBuilder keyFormat = new aead.AesGcmParametersBuilder();
        keyFormat.setKeySize(aesGcmKeyFormat.getKeySize());
        keyFormat.useDefaultIvSize();
        keyFormat.useDefaultTagSize();

        keyFormat.variant = AesGcmProtoSerialization.toVariant(serialization.keyTemplate.getOutputPrefix());
        return keyFormat.build();
    }

    /**
     * Reads the header fields in a fixed order; each read advances headerBits, so the steps cannot
     * be reordered.
     */
    public static FrameInfo parseSyncFrameHeader(BitReader headerBits) {
        int syncWord = headerBits.readBits(16);
        int frameSize = headerBits.readBits(16);
        int headerSize;
        // An all-ones 16-bit size is an escape: the real size follows in 24 bits, and the header
        // grows from 4 to 7 bytes.
        if (frameSize == 65535) {  // 0xFFFF
            frameSize = headerBits.readBits(24);
            headerSize = 7;
        } else {
            headerSize = 4;
        }

        // Example: frameSize 100 with a 4-byte header and sync word 44097 gives totalSize 106; any
        // other sync word gives 104.
        int totalSize = frameSize + headerSize;
        if (syncWord == 44097) {  // 0xAC41
            totalSize += 2;
        }

        int sampleCount = 0;
        int version = headerBits.readBits(2);
        if (version == 3) {
            // skip further 2-bit groups while the continuation flag is set
            do {
                headerBits.readBits(2);
            } while (headerBits.readBit());
        }

        // Reads the 10-bit counter used below. A set flag bit is followed by 3 bits, and a nonzero
        // value there means 2 more bits are skipped.
        int sequenceCounter = headerBits.readBits(10);
        if (headerBits.readBit() && headerBits.readBits(3) > 0) {
            headerBits.skipBits(2);
        }

        int sampleRate = headerBits.readBit() ? 48000 : 44100;
        int rateIndex = headerBits.readBits(4);

        // At 44100 only rate index 13 yields a count. At 48000, indices 0 to 13 read the table,
        // and some frames gain one sample depending on sequenceCounter % 5. Any other combination
        // leaves sampleCount 0. Example: 48000, index 8, counter 7 gives 7 % 5 = 2, so the count
        // is sampleCounts[8] + 1 = 801.
        if (sampleRate == 44100 && rateIndex == 13) {
            sampleCount = sampleCounts[13];
        } else if (sampleRate == 48000 && rateIndex < 14) {
            sampleCount = sampleCounts[rateIndex];
            switch (sequenceCounter % 5) {
                case 1:
                    if (rateIndex == 3 || rateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 2:
                    if (rateIndex == 8 || rateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                case 3:
                    if (rateIndex == 3 || rateIndex == 8) {
                        sampleCount++;
                    }
                    break;
                case 4:
                    if (rateIndex == 3 || rateIndex == 8 || rateIndex == 11) {
                        sampleCount++;
                    }
                    break;
                default:
                    break;
            }
        }

        return new FrameInfo(sampleRate, totalSize, sampleCount);
    }

    // converts the value read as an unsigned 64-bit integer
    public static final double unsignedToDouble(long value) {
        // Splits off the low 11 bits so the shifted part, at most 2^53 - 1, converts exactly, then
        // scales it back by 2048. Example: -1 (all bits set) gives about 1.8446744073709552E19
        // instead of -1.0.
        return (double) (value >>> 11) * 2048 + (value & 0x7FFL);
    }

    @Override
    public ParsedKey createPrimitive(KeySerialization serialization) throws GeneralSecurityException {
        // Builds a key from the serialization's variant, a copy of the proto's key bytes, and the
        // id requirement. A wrong type URL raises IllegalArgumentException; an unreadable proto or
        // a nonzero version raises GeneralSecurityException.
        ProtoKeySerialization keySerialization = (ProtoKeySerialization) serialization;
        ByteSequence typeUrlBytes = ChaCha20Poly1305ProtoSerialization.typeUrlBytes;

        if (!keySerialization.typeUrl.equals("type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to ChaCha20Poly1305ProtoSerialization.parseKey");
        }

        try {
            ChaCha20Poly1305KeyProto keyProto = ChaCha20Poly1305KeyProto.parseFrom(keySerialization.value, ExtensionRegistry.EMPTY);
            if (keyProto.getVersion() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }

            return ChaCha20Poly1305KeyFactory.create(
                ChaCha20Poly1305ProtoSerialization.toVariant(keySerialization.outputPrefix),
                bytes.SecretBytes.copyFrom(keyProto.getKeyValue().toByteArray()),
                keySerialization.idRequirement);
        } catch (ProtoParseException e) {
            throw new GeneralSecurityException("Parsing ChaCha20Poly1305Key failed");
        }
    }

    public static Date timestampToDate(long timestamp) {
        // Treats timestamp as seconds, shifts it by the constant offset, and scales it to
        // milliseconds. Example: 2082844800 maps to new Date(0).
        return new Date((-2082844800L + timestamp) * 1000);
    }

    public static KeysetInfo toKeyset(PrimitiveSet primitiveSet) {
        KeyStatus status;
        // Copies the annotations, every key's status, id, shortened type URL and prefix name, and
        // the primary key id into a KeysetInfo.
        KeysetInfoBuilder builder = new KeysetInfoBuilder();

        ReadOnlyMap annotations = primitiveSet.annotations;
        // A null builder.entries is treated as already built, so each write to the builder is
        // checked first.
        if (((ArrayList<KeysetEntry>) builder.entries) == null) {
            throw new IllegalStateException("setAnnotations cannot be called after build()");
        }
        builder.annotations = annotations;

        for (Object internalKeys : primitiveSet.entries.values()) {
            for (KeyEntry internalKey : (List<KeyEntry>) internalKeys) {
                // Internal statuses 3, 4 and 5 map to ENABLED, DISABLED and DESTROYED. Any other
                // value throws, so one bad key fails the whole conversion.
                switch (internalKey.status - 2) {
                    case 1:
                        status = KeyStatus.ENABLED;
                        break;
                    case 2:
                        status = KeyStatus.DISABLED;
                        break;
                    case 3:
                        status = KeyStatus.DESTROYED;
                        break;
                    default:
                        throw new IllegalStateException("Unknown key status");
                }

                int keyId = internalKey.keyId;
                String typeUrl = internalKey.typeUrl;
                // Only this prefix is stripped; URLs without it are kept whole.
                String prefixTypeUrl = "type.googleapis.com/google.crypto.";
                if (typeUrl.startsWith(prefixTypeUrl)) {
                    typeUrl = typeUrl.substring(prefixTypeUrl.length());
                }

                String prefixType = internalKey.outputPrefix.name();
                ArrayList<KeysetEntry> keysList = (ArrayList<KeysetEntry>) builder.entries;
                if (keysList != null) {
                    keysList.add(new KeysetEntry(status, keyId, typeUrl, prefixType));
                } else {
                    throw new IllegalStateException("addEntry cannot be called after build()");
                }
            }
        }

        // The primary key id is set only when the set has a primary; otherwise the builder keeps
        // its own value.
        if (primitiveSet.primary != null) {
            int primaryKeyId = primitiveSet.primary.keyId;
            if (((ArrayList<KeysetEntry>) builder.entries) == null) {
                throw new IllegalStateException("setPrimaryKeyId cannot be called after build()");
            }
            builder.primaryKeyId = primaryKeyId;
        }

        try {
            return builder.build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object getSignature(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        // Looks the algorithm up in the given provider, or in the default provider order when
        // provider is null.
        return provider == null ? Signature.getInstance(algorithm) : Signature.getInstance(algorithm, provider);
    }

    @Override
    public void release(Object resource) {
        ((AdResource) resource).release();
    }

    public static SharedUtils createFactory(int family) {
        // Family 1 gives a cut corner; 0 and every other value give a rounded corner.
        return family != 0 ? family != 1 ? new view.outline.RoundedCorner() : new view.outline.CutCorner() : new view.outline.RoundedCorner();
    }

    public static final Set createSingleton(SignalSource dispatcher, ThreadContext context) {
        boolean enabled = ((Boolean) AdFlags.signalsEnabled.get()).booleanValue();
        // Returns an immutable empty set when the signals flag is off, otherwise a one-element set
        // holding a SignalResult for dispatcher and context.
        return !enabled ? Collections.emptySet() : Collections.singleton(new SignalResult(dispatcher, context));
    }

    public static final void handleCoroutineException(coroutines.CoroutineContext context, Throwable exception) {
        // Calls every registered handler in turn, and one handler failing does not stop the rest.
        for (CoroutineExceptionHandler handler : (List<CoroutineExceptionHandler>) support.ExceptionHandlers.handlers) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable handlerException) {
                Throwable reported;
                // A handler that rethrows the same exception has it reported as is. Any other
                // handler failure is wrapped, with the original attached as suppressed, so neither
                // is lost.
                if (exception == handlerException) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                    errors.ExceptionUtil.addSuppressed(reported, exception);
                }
                Thread thread = Thread.currentThread();
                thread.getUncaughtExceptionHandler().uncaughtException(thread, reported);
            }
        }
        // After all handlers have run, the original is still reported to the current thread's
        // uncaught handler. The context is attached first as a suppressed marker, and any failure
        // while doing so is ignored.
        try {
            errors.ExceptionUtil.addSuppressed(exception, new support.ContextException(context));
        } catch (Throwable ignored) {}
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }

    /**
     * Returns the intercepted form of a ContinuationImpl, computing it once and caching it in
     * impl.intercepted; other continuations come back unchanged. With no interceptor, or one that
     * returns null, the impl itself is cached, so later calls skip the lookup.
     */
    public static final coroutines.Continuation intercepted(coroutines.Continuation continuation) {
        runtime.Checks.checkNotNullParameter(continuation, "<this>");
        continuations.ContinuationImpl impl;
        if (continuation instanceof continuations.ContinuationImpl) {
            impl = (continuations.ContinuationImpl) continuation;
        } else {
            impl = null;
        }
        if (impl != null) {
            continuation = impl.intercepted;
            if (continuation == null) {
                coroutines.ContinuationInterceptor interceptor = impl.getContext().get(coroutines.ContinuationInterceptor.Key.INSTANCE);
                if (interceptor == null || (continuation = interceptor.interceptContinuation(impl)) == null) {
                    continuation = impl;
                }
                impl.intercepted = continuation;
            }
        }
        return continuation;
    }

    public static final boolean isWhitespace(char c) {
        // Also accepts Unicode space characters that Character.isWhitespace rejects, such as the
        // no-break space U+00A0.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final Object unwrapState(Object state) {
        // A CompletedExceptionally state becomes a failure holding its cause; any other state is
        // returned as is.
        return state instanceof CompletedExceptionally ? failure(((CompletedExceptionally) state).cause) : state;
    }
}
