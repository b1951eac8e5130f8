/*
 * Wraps one optional time-range configuration item for local settings and gives it
 * kotlinx.serialization support. The Serializer decodes the single element through the serializer
 * of AntiConfigItem and records in a one-bit mask whether it appeared. It then builds the instance
 * through the marker constructor, which leaves the range null when it is missing. Encoding runs
 * write, which skips a null range unless the format encodes defaults. The field is final, so the
 * range is fixed once the object is built.
 */
package compliance.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.SerializationConstructorMarker;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;

/**
 * 本地设置
 */
@Serializable
public final class Local {
	
	/**
	 * Null means no time range is set; equals, hashCode and write each handle the null case.
	 */
	private final AntiConfigItem timeRange;
	
	/**
	* Instantiates a new Local from decoded values.
	*
	* @param seen bit mask of the fields that were present
	* @param timeRange 时间范围
	*/
	public Local(
	int seen,
	AntiConfigItem timeRange,
	SerializationConstructorMarker serializationConstructorMarker
	) {
		// The required mask is 0, so a missing time_range is never an error.
		if ((seen & 0) != 0) {
			PluginExceptionsKt.throwMissingFieldException(seen, 0, Local.Serializer.INSTANCE.getDescriptor());
		}
		if ((seen & 1) == 0) {
			this.timeRange =null;
		} else {
			this.timeRange =timeRange;
		}
	}
	
	public Local(AntiConfigItem timeRange) {
		super();
		this.timeRange =timeRange;
	}

	public Local() {
		// Mask 1 replaces the argument with null, so the no-argument instance has no time range.
		this(null, 1, null);
	}
	public Local(AntiConfigItem timeRange,int mask,DefaultConstructorMarker marker) {
	     this((mask &(1))!=0? null :timeRange);
     }
	
	
	public static final void write(
	Local self,
	CompositeEncoder output,
	SerialDescriptor serialDesc
	) {
        // The nested item is encoded by AntiConfigItem's own serializer, fetched from its
        // companion on each call. A null range is written as an explicit null only when defaults
        // are encoded.
        if (output.shouldEncodeElementDefault(serialDesc, 0) || self.timeRange!=null) {
            output.encodeNullableSerializableElement(serialDesc, 0, AntiConfigItem.Companion.serializer(), self.timeRange);
        }
	}

	
	//--getter
	public final AntiConfigItem getTimeRange() {
		return this.timeRange;
	}
	
	@Override
	public boolean equals(Object other) {
		if (this==(other)) {
			return true;
		}
		if (!(other instanceof Local)) {
			return false;
		}
		Local that=(Local)other;
		if (!Intrinsics.areEqual(this.timeRange,that.timeRange) ) {
			return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		AntiConfigItem range=this.timeRange;
		// A null range hashes to 0; otherwise the item's own hash is returned unchanged.
		return range==null ? (0) : range.hashCode();
	}
	
	@Override
	public String toString() {
		StringBuilder sb=new StringBuilder();
		return sb.append("Local(timeRange=").append(this.timeRange).append(")").toString();
	}
	
	
	
	
	public static final class Serializer implements GeneratedSerializer<Local> {
		/**Constructor.
		**/
		private Serializer() {
		}
		
		
		@Override
		public SerialDescriptor getDescriptor() {
			return Serializer.descriptor;
		}
		
		
		@Override
		public Local deserialize(Decoder decoder) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeDecoder input=decoder.beginStructure(serialDesc);
			AntiConfigItem timeRange=null;
			int seen=0;
			// Sequential mode reads the one element directly with no previous value and sets seen
			// to 1.
			if (input.decodeSequentially()) {
				// all elements come in declaration order
				timeRange=input.decodeNullableSerializableElement(serialDesc, 0, AntiConfigItem.Companion.serializer(), null);
				seen=1;
			} else {
				boolean done=true;
				while (done) {
					int index=input.decodeElementIndex(serialDesc);
					switch (index) {
						case -1: {
							done=false;
							break;
						}
						case 0: {
							// Passing the current timeRange as the previous value lets the nested
							// decoder see what an earlier occurrence of the same index produced.
							timeRange=input.decodeNullableSerializableElement(serialDesc, 0, AntiConfigItem.Companion.serializer(), timeRange);
							seen|=1;
							break;
						}
						default: {
							throw new UnknownFieldException(index);
						}
					}
				}
			}
			input.endStructure(serialDesc);
			return new Local(seen, timeRange, null);
		}
		
		
		@Override
		public void serialize(Encoder encoder, Local value) {
			SerialDescriptor serialDesc=this.getDescriptor();
			CompositeEncoder out=encoder.beginStructure(serialDesc);
			Local.write(value, out, serialDesc);
			out.endStructure(serialDesc);
		}
		
		@Override
		public KSerializer<?>[] childSerializers() {
			// The child serializer is wrapped as nullable so it agrees with the nullable field and
			// with write.
			return new KSerializer<?>[]{BuiltinSerializersKt.getNullable(AntiConfigItem.Companion.serializer())};
		}
		
		@Override
		public KSerializer<?>[] typeParametersSerializers() {
			return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
		}
		
		public static final Serializer INSTANCE=new Serializer();
		public static final SerialDescriptor descriptor;
		static{
			// Declares one optional element, named time_range, which maps to the timeRange field.
			PluginGeneratedSerialDescriptor serialDesc=new PluginGeneratedSerialDescriptor("com.taptap.sdk.compilance.bean.Local", INSTANCE, 1);
			serialDesc.addElement("time_range", true);
			descriptor=serialDesc;
		}
		
	}
	
	public static final class Companion {
		private Companion() {
			
		}
		
		public Companion(DefaultConstructorMarker defaultArgs) {
			this();
		}
		
		
		public final KSerializer<Local> serializer() {
			return Serializer.INSTANCE;
		}
		
	}
	
	public static final Companion Companion=new Companion(null);
}
