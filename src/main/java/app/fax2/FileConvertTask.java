package app.fax2;

import com.google.android.gms.internal.ads.lm;

import app.remote.FaxApi;
import app.render.PdfPageRenderer;
import app.ui.CallbackTask;
import app.util3.AppUtils;
import app.pages.PageCounter;
import pdf.PdfDecryptor;
import trace.TraceFlags;

// background task for processing attachment files
public final class FileConvertTask extends CallbackTask
{
	// task type (selects the branch taken in doInBackground())
	public final int taskType;

	public FileConvertTask(int taskType)
	{
		super();
		this.taskType = taskType;
	}

	// background task
	@Override public final Object doInBackground(Object[] params)
	{
		// Each taskType expects its own params layout: 0 and 1 take path, fax number and custom
		// fields (1 also a TIFF format), any other value takes path and password.
		switch(taskType)
		{
			case 0:
				// send file as PDF without conversion
				{
					String coverPath = (String)params[0];
					String faxNumber = (String)params[1];
					String customFields = (String)params[2];

					// When TraceFlags.canSend refuses the path nothing is sent and the callback
					// receives null.
					return TraceFlags.canSend(coverPath)
						? FaxApi.sendFax(coverPath, faxNumber, customFields, "DOC1", PageCounter.countPages(coverPath), "pdf")
						: null;
				}

			case 1:
				// send document file after converting to TIFF
				{
					// params must hold at least four strings.
					Object[] args = params;
					String srcPath = (String)args[0];
					String faxNumber = (String)args[1];
					String customFields = (String)args[2];
					String tiffFormat = (String)args[3];
					String dstPath = converter.DocumentConverter.toTiff(srcPath, tiffFormat, false);
					// Pages are counted on the converted TIFF, not on the source file.
					return FaxApi.sendFax(dstPath, faxNumber, customFields, tiffFormat, PageCounter.countPages(dstPath), "tif");
				}

			default:
				// check if file needs decryption and decrypt if needed
				{
					String inputFileName = (String)params[0];
					String password = (String)params[1];

					if(PdfPageRenderer.isValidPdf(inputFileName))
					{
						String decryptPath = lm.j(inputFileName, "-unpassword");
						String fileName = AppUtils.getFileName(decryptPath);

						// directory part of the decrypted file path
						String parentDir;
						// A null decryptPath gives a null parent; a path without '/' gives "".
						if(decryptPath == null)
						{
							parentDir = null;
						}
						else
						{
							int lastSlash = decryptPath.lastIndexOf('/');
							parentDir = (lastSlash >= 0) ? decryptPath.substring(0, lastSlash) : "";
						}

						String tempPath = AppUtils.getUniqueFilePath(fileName, parentDir);
						String decryptPassword = password;
						PdfDecryptor.decryptTo(inputFileName, tempPath, decryptPassword);
						// The decrypted copy takes over the original path, so callers keep using
						// inputFileName.
						AppUtils.deletePath(inputFileName);
						AppUtils.moveFile(tempPath, inputFileName);
					}

					// The same path is returned whether or not it was decrypted.
					return inputFileName;
				}
		}
	}
}
