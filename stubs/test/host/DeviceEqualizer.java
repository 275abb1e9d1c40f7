/*
 * Answers the equalizer's parameter queries from the fixed tables above and, when a preset is
 * chosen, first writes that preset's five band levels through the parent before storing the preset
 * itself.
 */
package host;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Stand-in for the device's equalizer effect, which Robolectric's own shadow lacks: five bands, a
 * level range of -1500..1500 mB and Android's ten presets, whose levels are set on the bands when
 * one is used. Band levels are kept as set. Registered in robolectric.properties.
 */
@Implements(Equalizer.class)
public class DeviceEqualizer extends ShadowEqualizer
{
	static final String[] NAMES = {"Normal", "Classical", "Dance", "Flat", "Folk", "Heavy Metal", "Hip Hop", "Jazz", "Pop", "Rock"};
	static final short[][] LEVELS = {
		{300, 0, 0, 0, 300}, {500, 300, -200, 400, 400}, {600, 0, 200, 400, 100}, {0, 0, 0, 0, 0},
		{300, 0, 0, 200, -100}, {400, 100, 900, 300, 0}, {500, 300, 0, 100, 300}, {400, 200, -200, 200, 500},
		{-100, 200, 500, 100, -200}, {500, 300, -100, 300, 500}};

	static ByteBuffer buffer(int size)
	{
		return ByteBuffer.allocate(size).order(ByteOrder.nativeOrder());
	}

	@Override
	protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter)
	{
		ByteBuffer p = parameter.duplicate().order(ByteOrder.nativeOrder());
		switch (p.getInt(0))
		{
			case Equalizer.PARAM_LEVEL_RANGE:
				return Optional.of(buffer(4).putShort((short) -1500).putShort((short) 1500).flip());
			case Equalizer.PARAM_GET_NUM_OF_PRESETS:
				return Optional.of(buffer(2).putShort((short) NAMES.length).flip());
			case Equalizer.PARAM_GET_PRESET_NAME:
				return Optional.of(ByteBuffer.wrap((NAMES[p.getInt(4)] + "\0").getBytes(StandardCharsets.ISO_8859_1)));
			case Equalizer.PARAM_BAND_LEVEL:
				return Optional.of(buffer(2).putShort((short) 0).flip());
		}
		return super.getDefaultParameter(parameter);
	}

	@Implementation
	@Override
	protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value)
	{
		if (ByteBuffer.wrap(param).order(ByteOrder.nativeOrder()).getInt(0) == Equalizer.PARAM_CURRENT_PRESET)
		{
			short preset = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder()).getShort(0);
			if (preset < 0 || preset >= NAMES.length)
			{
				return AudioEffect.ERROR_BAD_VALUE;
			}
			for (int b = 0; b < LEVELS[preset].length; b++)
			{
				super.native_setParameter(8, buffer(8).putInt(Equalizer.PARAM_BAND_LEVEL).putInt(b).array(), 2, buffer(2).putShort(LEVELS[preset][b]).array());
			}
		}
		return super.native_setParameter(psize, param, vsize, value);
	}
}
